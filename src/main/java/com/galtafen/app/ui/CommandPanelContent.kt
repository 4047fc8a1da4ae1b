/*
 * Builds the admiral-handover form: a heading with the current admiral's name, then either member
 * chips or a note that only crew code entry works, a crew code field, and Clear and transfer
 * buttons. Chips and the text field write into the same two caller-owned MutableState values.
 * Picking a chip sets both the user id and that member's crew code, while typing clears the id.
 * Both values go to onTransferFleetCommand, and both buttons are disabled while
 * commandState.isSubmitting is true.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.FleetMember

@Composable
internal fun CommandPanelContent(
    currentAdmiralName: String,
    transferFleetCandidates: List<FleetMember>,
    transferFleetCrewCode: MutableState<String>,
    transferFleetTargetUserId: MutableState<Int?>,
    commandState: FleetCommandUiState,
    onTransferFleetCommand: (Int?, String) -> Unit,
) {
    Text(
        text = "提督を引き継ぐ",
        style = MaterialTheme.typography.titleMedium,
        fontWeight = FontWeight.SemiBold,
        color = MaterialTheme.colorScheme.onSurface,
    )
    Spacer(Modifier.height(4.dp))
    Text(
        text = "現在の提督 $currentAdmiralName",
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
    Spacer(Modifier.height(8.dp))

    // With no candidates, nothing here sets the target id, so a submit from this screen sends
    // whatever id the state already holds alongside the typed code.
    if (transferFleetCandidates.isEmpty()) {
        Text(
            text = "船団内に引き継ぎ候補がいないため、crew code 指定のみ使えます。",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    } else {
        FlowRow(
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp),
            verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp),
        ) {
            // A chip shows as selected only when its userId equals the stored id, so after any
            // typing in the field no chip is highlighted.
            transferFleetCandidates.forEach { candidate ->
                FilterChip(
                    selected = transferFleetTargetUserId.value == candidate.userId,
                    onClick = {
                        transferFleetTargetUserId.value = candidate.userId
                        transferFleetCrewCode.value = candidate.crewCode
                    },
                    label = {
                        Text("${candidate.displayName} / ${candidate.rankLabel}")
                    },
                )
            }
        }
    }

    Spacer(Modifier.height(10.dp))
    // Every edit is uppercased and drops the chip's user id, so a hand-typed code is never
    // submitted paired with the id of a chip picked earlier.
    OutlinedTextField(
        value = transferFleetCrewCode.value,
        onValueChange = { value ->
            transferFleetCrewCode.value = value.uppercase()
            transferFleetTargetUserId.value = null
        },
        label = {
            Text("新提督の crew code")
        }, modifier = Modifier.fillMaxWidth(), singleLine = true
    )

    Spacer(Modifier.height(10.dp))
    Row(
        horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Clear resets both shared values, which also deselects every chip.
        TextButton(
            onClick = { transferFleetTargetUserId.value = null; transferFleetCrewCode.value = "" },
            enabled = !commandState.isSubmitting,
            modifier = Modifier.weight(1f),
        ) {
            Text("クリア")
        }
        // The callback gets the id, which is null when the code was typed, together with the code;
        // this composable does not decide which of the two identifies the new admiral.
        Button(
            onClick = { onTransferFleetCommand(transferFleetTargetUserId.value, transferFleetCrewCode.value) },
            enabled = !commandState.isSubmitting,
            modifier = Modifier.weight(1f),
        ) {
            Text("引き継ぎ")
        }
    }
}
