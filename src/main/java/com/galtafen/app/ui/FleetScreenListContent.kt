package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.AppNotification
import com.galtafen.app.data.FleetDetailResponse
import com.galtafen.app.data.FleetMember
import com.galtafen.app.data.FleetShip

/**
 * Builds the fleet list in a fixed order: banner, loading or error card, selected-ship detail,
 * management card, ships header, ship cards, then roster.
 */
internal class FleetScreenListContent(
    private val activeBannerNotification: AppNotification?,
    private val fleetState: FleetUiState,
    private val detail: FleetDetailResponse?,
    private val dismissedNotificationIds: MutableState<Set<String>>,
    private val onNotificationSelected: (AppNotification) -> Unit,
    private val setBannerSnoozeUntil: (Long) -> Unit,
    private val selectedShip: FleetShip?,
    private val onOpenCommand: (String) -> Unit,
    private val onShipSelected: (String) -> Unit,
    private val onOpenBridge: (String) -> Unit,
    private val onBack: () -> Unit,
    private val onRefresh: () -> Unit,
    private val selectedShipId: String?,
    private val groupedMembers: List<Pair<String, List<FleetMember>>>
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        val activeBannerNotification = this.activeBannerNotification
        if (activeBannerNotification != null) {
            listScope.item {
                ActiveNotificationBanner(
                    activeBannerNotification,
                    dismissedNotificationIds,
                    onNotificationSelected,
                    setBannerSnoozeUntil,
                )
            }
        }
        // The loading card appears only before any detail has arrived. A reload while detail is
        // present keeps the content visible and can show the error card instead.
        if (this.fleetState.isLoading && this.detail == null) {
            listScope.item {
                FleetLoadingCard()
            }
        } else {
            val errorMessage = this.fleetState.errorMessage
            // A null or blank message shows no error card.
            if (errorMessage != null && errorMessage.isNotBlank()) {
                listScope.item {
                    FleetErrorCard(fleetState)
                }
            }
        }
        val detail = this.detail
        if (detail != null) {
            val selectedShip = this.selectedShip
            if (selectedShip != null) {
                listScope.item {
                    FleetSelectedShipDetailCard(
                        selectedShip,
                        detail,
                        onOpenCommand,
                        onShipSelected,
                        onOpenBridge,
                    )
                }
            }
            // Management tools appear only in the overview, with no ship selected, and only for
            // viewers who can manage the fleet or create ships.
            if (selectedShip == null && (detail.viewer.canManageFleet || detail.viewer.canCreateShips)) {
                listScope.item {
                    FleetManagementCard(
                        onBack,
                        onRefresh,
                        detail,
                        onOpenCommand,
                    )
                }
            }
            listScope.item {
                FleetShipsHeader()
            }
            if (detail.ships.isEmpty()) {
                listScope.item {
                    FleetEmptyShipsCard()
                }
            } else {
                // Ship ids must be unique, because a duplicate key makes the lazy list throw. The
                // keys keep each card's state tied to its ship when the list reorders.
                listScope.items(detail.ships, key = { it.id }) { ship ->
                    FleetShipOverviewCard(
                        ship,
                        ship.id == selectedShipId,
                        { onShipSelected(ship.id) },
                        {
                            // Opening the bridge selects the ship first.
                            onShipSelected(ship.id)
                            onOpenBridge(ship.id)
                        },
                        // Only ships the viewer can manage get a command action.
                        if (ship.canManage) {
                            { onOpenCommand(ship.id) }
                        } else {
                            null
                        },
                    )
                }
            }
            listScope.item {
                CrewFoldSectionCard("船団名簿", "${detail.members.size} 名の所属と階級を確認できます。") {
                    FleetRosterContent(detail, onOpenCommand, groupedMembers)
                }
            }
        }
    }
}
