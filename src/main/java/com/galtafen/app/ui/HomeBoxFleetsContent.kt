/*
 * Wraps the fleet list and fleet-creation form in a collapsible section card, passing the shared
 * fleet-name and invite-code draft states and both callbacks straight through to
 * HomeFleetsContent, which is built and invoked at once.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class HomeBoxFleetsContent(
    private val homeState: HomeUiState,
    private val quickDeckShips: List<QuickDeckShip>,
    private val fleetName: MutableState<String>,
    private val invitedCrewCodesDraft: MutableState<String>,
    private val onCreateFleet: (String, List<String>) -> Unit,
    private val onFleetSelected: (String) -> Unit,
) {
    @Composable
    operator fun invoke() {
        CrewFoldSectionCard(
            title = "所属船団",
            subtitle = if (homeState.fleets.isEmpty()) "まだ所属している船団はありません。" else "${homeState.fleets.size} 件の所属船団があります。",
            expandedByDefault = quickDeckShips.isNotEmpty(),
            testTag = "home-fleet-section-toggle",
            focusTag = "home-fleets",
        ) {
            HomeFleetsContent(
                fleetName,
                invitedCrewCodesDraft,
                homeState,
                onCreateFleet,
                onFleetSelected,
            )()
        }
    }
}
