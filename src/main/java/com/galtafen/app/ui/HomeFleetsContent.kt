/*
 * Builds the fleets part of the home screen: a form for creating a fleet, followed by the list of
 * fleets the user belongs to. Both text fields read and write the MutableState holders passed in,
 * so their drafts are owned by the caller. The create button hands those holders to
 * CreateFleetAction and is disabled while homeState reports a creation in progress. Each listed
 * fleet gets its own FleetSelectAction, which is bound to the selection callback.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class HomeFleetsContent(private val fleetName: MutableState<String>, private val invitedCrewCodesDraft: MutableState<String>, private val homeState: HomeUiState, private val onCreateFleet: (String, List<String>) -> Unit, private val onFleetSelected: (String) -> Unit) {
    @Composable
    operator fun invoke() {
        Column(
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = "新規船団を結成することもできる。",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                        OutlinedTextField(
                            value = fleetName.value,
                            onValueChange = remember(fleetName) { FleetNameChange(fleetName) },
                            modifier = Modifier.fillMaxWidth(),
                            label = { Text("船団名") },
                            singleLine = true,
                        )
                        OutlinedTextField(
                            value = invitedCrewCodesDraft.value,
                            onValueChange = remember(invitedCrewCodesDraft) { CrewCodesDraftChange(invitedCrewCodesDraft) },
                            modifier = Modifier.fillMaxWidth(),
                            label = { Text("招待する乗組員コード") },
                            minLines = 3,
                        )
                        Button(
                            onClick = remember(onCreateFleet, fleetName, invitedCrewCodesDraft) {
                                CreateFleetAction(onCreateFleet, fleetName, invitedCrewCodesDraft)
                            },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = !homeState.isCreatingFleet,
                        ) {
                            CreateFleetButtonLabel(homeState)()
                        }
                        // An empty fleet list shows a placeholder message instead of fleet cards.
                        if (homeState.fleets.isEmpty()) {
                            Text(
                                text = "まだ所属している船団はありません。",
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        } else {
                                // A new FleetSelectAction is built for every fleet on each
                                // recomposition, binding that fleet to the selection callback.
                                homeState.fleets.forEach { fleet ->
                                    FleetSummaryCard(
                                        fleet = fleet,
                                        onClick = FleetSelectAction(onFleetSelected, fleet),
                                    )
                                }
                            }
                    }
                }
    }
