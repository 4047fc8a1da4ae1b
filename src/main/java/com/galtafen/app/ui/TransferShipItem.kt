/*
 * Builds the captaincy-transfer form for the selected ship: a chip row for choosing the new
 * captain, a crew-code field, and a submit button. The chosen user id and the typed code live in
 * MutableState objects passed in by the caller, so both values outlive recomposition of this item,
 * and this composable both reads and writes them. Pressing the button hands the ship id, target id
 * and code to the callback, then clears both states. Submission is disabled while commandState
 * reports a command in progress.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.FleetShip
import java.util.Locale

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun LazyItemScope.TransferShipItem(
    transferCrewCode: MutableState<String>,
    commandState: FleetCommandUiState,
    selectedShip: FleetShip,
    transferTargetUserId: MutableState<Int?>,
    onTransferShipCommand: (String, Int?, String) -> Unit,
) {
    CommandPanel {
        Text(
            text = "船長を引き継ぐ",
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(Modifier.height(8.dp))
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Every member gets a chip, the captain included, since the list is not filtered.
            // Selection is single-choice because each click overwrites the one shared target id:
            // clicking member 5 and then member 9 leaves only 9 selected.
            selectedShip.members.forEach { member ->
                FilterChip(
                    selected = transferTargetUserId.value == member.userId,
                    onClick = { transferTargetUserId.value = member.userId },
                    label = { Text(commandDisplayName(member.displayName, member.username)) },
                )
            }
        }
        Spacer(Modifier.height(10.dp))
        // Upper-casing with Locale.ROOT keeps the result the same whatever the device language is.
        OutlinedTextField(
            value = transferCrewCode.value,
            // Crew codes are always entered in upper case.
            onValueChange = { transferCrewCode.value = it.uppercase(Locale.ROOT) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("乗組員コード") },
            singleLine = true,
        )
        Spacer(Modifier.height(10.dp))
        // The target id may still be null if no chip was picked, and the code may be empty. Both
        // are passed on as they are, and the form is cleared straight after the call without
        // waiting for any result.
        Button(
            onClick = {
                onTransferShipCommand(selectedShip.id, transferTargetUserId.value, transferCrewCode.value)
                // Reset the form once the command has been sent.
                transferCrewCode.value = ""
                transferTargetUserId.value = null
            },
            enabled = !commandState.isSubmitting,
        ) {
            Text("引き継ぐ")
        }
    }
}
