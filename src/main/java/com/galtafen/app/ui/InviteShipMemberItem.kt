/*
 * Renders one lazy-list item for inviting a crew member to the selected ship. The caller owns the
 * code text state, so the field and the button read and write the same value. The button is
 * disabled while the command state reports a submission in progress.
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
internal fun LazyItemScope.InviteShipMemberItem(
    shipInviteCode: MutableState<String>,
    commandState: FleetCommandUiState,
    onInviteShipMember: (String, String) -> Unit,
    selectedShip: FleetShip
) {
    CommandPanel {
        // Every keystroke is uppercased, so typing "ab1" stores "AB1". The handler is remembered
        // per state object, so it is rebuilt only when a different state is passed in.
        OutlinedTextField(
            value = shipInviteCode.value,
            onValueChange = remember(shipInviteCode) {
                { value: String ->
                    shipInviteCode.value = value.uppercase()
                }
            },
            label = { Text("乗組員コード") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(Modifier.height(10.dp))

        // Sends the selected ship's id and the current code, then clears the field at once, before
        // the callback's outcome is known.
        Button(
            onClick = {
                onInviteShipMember(selectedShip.id, shipInviteCode.value)
                shipInviteCode.value = ""
            },
            enabled = !commandState.isSubmitting,
            content = { Text("船へ招待") }
        )
    }
}
