/*
 * Renders one lazy-list item for renaming the selected ship: a single-line field bound to
 * caller-owned name state and a button that submits it. The button is disabled while the command
 * state reports a submission in progress.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.FleetShip

@Composable
internal fun LazyItemScope.RenameShipItem(
    renameShipName: MutableState<String>,
    commandState: FleetCommandUiState,
    onRenameShip: (String, String) -> Unit,
    selectedShip: FleetShip
) {
    CommandPanel {
        // The change handler is remembered keyed on the state object, so a new one is built only
        // when a different state is passed in.
        OutlinedTextField(
            value = renameShipName.value,
            onValueChange = remember(renameShipName) { RenameShipNameCallback(renameShipName) },
            label = { Text("新しい船名") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(Modifier.height(10.dp))

        // Passes the ship id and the current name. Unlike the invite item, the field keeps its
        // text after the call.
        Button(
            onClick = {
                onRenameShip(selectedShip.id, renameShipName.value)
            },
            enabled = !commandState.isSubmitting,
            content = { Text("船名を変更") }
        )
    }
}
