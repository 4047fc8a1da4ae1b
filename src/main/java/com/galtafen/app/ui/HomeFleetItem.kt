/*
 * Renders a collapsible home-screen section that lists the user's fleets and offers a form for
 * creating a new one. All state is hoisted: the caller supplies HomeUiState and the two draft text
 * values, and each edit, the create request and a fleet selection are reported back through the
 * callbacks, so nothing is remembered here.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.FleetSummary

@Composable
internal fun HomeFleetItem(
    homeState: HomeUiState,
    fleetName: String,
    invitedCrewCodesDraft: String,
    onFleetNameChange: (String) -> Unit,
    onInvitedCrewCodesChange: (String) -> Unit,
    onCreateFleet: () -> Unit,
    onFleetSelected: (String) -> Unit
) {
    // Computed once and used both for the subtitle count and to choose between the empty message
    // and the fleet list, so the two always agree.
    val hasFleetContent = homeState.fleets.isNotEmpty()
    CrewFoldSectionCard(
        title = "所属船団",
        subtitle = if (hasFleetContent) {
            "${homeState.fleets.size} 件の所属船団があります。"
        } else {
            "まだ所属している船団はありません。"
        },
        false,
        tag = "home-fleet-section-toggle"
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(
                text = "新規船団を結成することもできる。",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            OutlinedTextField(
                value = fleetName,
                onValueChange = onFleetNameChange,
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                label = { Text("船団名") }
            )
            // The multi-line draft is passed through as raw text; this composable neither splits
            // nor validates the codes before onCreateFleet fires.
            OutlinedTextField(
                value = invitedCrewCodesDraft,
                onValueChange = onInvitedCrewCodesChange,
                modifier = Modifier.fillMaxWidth(),
                minLines = 3,
                label = { Text("招待コードを入力") }
            )
            // While homeState.isCreatingFleet is true the button is disabled, so repeated taps
            // cannot fire onCreateFleet, and it shows a progress indicator with the in-progress
            // label until the caller clears the flag.
            Button(
                onClick = onCreateFleet,
                modifier = Modifier.fillMaxWidth(),
                enabled = !homeState.isCreatingFleet,
                content = {
                    if (homeState.isCreatingFleet) {
                        GaltaFenButtonProgress(
                            modifier = Modifier.size(16.dp),
                            strokeWidth = 2.dp,
                            testTag = "home-fleet-create-button-progress"
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Text("招待中...")
                    } else {
                        Text("所属船団を作成して招待を送る")
                    }
                }
            )
            // With zero fleets, a message matching the empty subtitle is shown instead of any
            // cards.
            if (!hasFleetContent) {
                Text(
                    text = "まだ所属している船団はありません。",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            } else {
                // Cards follow the order of homeState.fleets, and each one passes its own fleetId
                // to onFleetSelected; for example, three fleets give three cards and a subtitle
                // count of 3.
                homeState.fleets.forEach { fleet ->
                    FleetSummaryCard(
                        fleet = fleet,
                        onClick = { onFleetSelected(fleet.fleetId) }
                    )
                }
            }
        }
    }
}
