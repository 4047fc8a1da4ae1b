/*
 * Draws the two-step confirmation for disbanding a fleet inside a command panel. The shared
 * fleetDeleteArmed flag selects the step. While it is false, only a title, a warning and an arming
 * TextButton show. Once it is true, a second warning appears above a row holding a cancel
 * TextButton and a filled delete Button. Only the filled Button calls onDeleteFleet. Every button
 * is disabled while commandState.isSubmitting is true, so nothing can be armed, cancelled or
 * resent during a submission.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal class FleetDeletePanelContent(
    private val fleetDeleteArmed: MutableState<Boolean>,
    private val commandState: FleetCommandUiState,
    private val onDeleteFleet: () -> Unit
) {
    @Composable
    operator fun invoke() {
        Text(
            text = "船団を解体",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold,
            color = MaterialTheme.colorScheme.onSurface,
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text = "所属する全船員がこの船団へ入れなくなります。記録は残りますが、この操作は取り消せません。",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Spacer(Modifier.height(10.dp))
        // The early return ends this composable after the arming button, so the confirmation text
        // and action row compose only once the flag is true. Writing the MutableState triggers the
        // recomposition that shows them.
        if (!fleetDeleteArmed.value) {
            // The click lambda is remembered with the state holder as its key, so the same
            // instance is reused across recompositions unless a different holder is passed.
            TextButton(
                onClick = remember(fleetDeleteArmed) { { fleetDeleteArmed.value = true } },
                enabled = !commandState.isSubmitting,
                content = { Text("船団を解体する") }
            )
            return@invoke
        }
        Text(
            text = "本当に解体する場合のみ実行してください。提督権限も失われます。",
            style = MaterialTheme.typography.bodySmall,
            fontWeight = FontWeight.Medium,
            color = MaterialTheme.colorScheme.onSurface,
        )
        Spacer(Modifier.height(10.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Cancel only resets the flag to false, returning to the first step without calling
            // onDeleteFleet.
            val cancel = remember(fleetDeleteArmed) { { fleetDeleteArmed.value = false } }
            TextButton(
                onClick = cancel,
                modifier = Modifier.weight(1f),
                enabled = !commandState.isSubmitting,
                content = { Text("キャンセル") }
            )
            // Weight 1f on both buttons splits the row width evenly between cancel and delete. The
            // label is delegated to DisbandButtonContent, which receives commandState.
            Button(
                onClick = onDeleteFleet,
                modifier = Modifier.weight(1f),
                enabled = !commandState.isSubmitting,
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFFB3261E),
                    contentColor = Color.White,
                ),
                content = { DisbandButtonContent(commandState)() }
            )
        }
    }
}
