/*
 * Renders the rename form: a heading, a single-line text field bound to the shared name state, and
 * a button that hands the current text to the rename callback. The field writes through
 * FleetNameChange, and the button is disabled while commandState reports a submission in progress.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal class CommandPanelRenameContent(
    private val renameFleetName: MutableState<String>,
    private val onRenameFleet: (String) -> Unit,
    private val commandState: FleetCommandUiState
) {
    @Composable
    operator fun invoke() {
        Text(
            text = "船団名を変更",
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold
        )
        Spacer(Modifier.height(8.dp))
        // The field shows renameFleetName.value, so typed text only appears once the change
        // handler stores it there; the handler is remembered per state holder, so recompositions
        // reuse one instance.
        OutlinedTextField(
            value = renameFleetName.value,
            onValueChange = remember(renameFleetName) { FleetNameChange(renameFleetName) },
            label = { Text("新しい船団名") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(Modifier.height(10.dp))
        // The cached click lambda reads renameFleetName.value at click time, so it always sends
        // the latest text; it does no trimming or empty check itself.
        Button(
            onClick = remember(onRenameFleet, renameFleetName) { { onRenameFleet(renameFleetName.value) } },
            enabled = !commandState.isSubmitting
        ) {
            Text("変更")
        }
    }
}
