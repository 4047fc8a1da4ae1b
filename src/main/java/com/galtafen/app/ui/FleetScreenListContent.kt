/*
 * Builds the fleet screen's lazy list from inputs the caller has already resolved. When invoked
 * with a LazyListScope, it appends items in a fixed order: an optional notification banner, then a
 * loading card or an error item, and then, once fleet detail exists, the selected-ship card, the
 * command buttons, the ship header and cards, and the roster section. It keeps no state of its
 * own. Dismissed notification ids live in the MutableState passed in, and every user action goes
 * out through the supplied callbacks. The selection arrives twice, as selectedShip for the detail
 * card and selectedShipId for highlighting list cards, so the caller must keep the two in step.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.AppNotification
import com.galtafen.app.data.FleetDetailResponse
import com.galtafen.app.data.FleetMember
import com.galtafen.app.data.FleetShip

internal class FleetScreenListContent(
    private val activeBannerNotification: AppNotification?,
    private val fleetState: FleetUiState,
    private val detail: FleetDetailResponse?,
    private val dismissedNotificationIds: MutableState<Set<String>>,
    private val onNotificationSelected: (AppNotification) -> Unit,
    private val setBannerSnoozeUntil: (Long) -> Unit,
    private val selectedShip: FleetShip?,
    private val onOpenCommand: (String?) -> Unit,
    private val onShipSelected: (String) -> Unit,
    private val onOpenBridge: (String) -> Unit,
    private val onBack: () -> Unit,
    private val onRefresh: () -> Unit,
    private val selectedShipId: String?,
    private val groupedMembers: List<Pair<String, List<FleetMember>>>
) : (LazyListScope) -> Unit {
    /**
     * Items appear in the order they are added, so the order of the branches below is the
     * on-screen order. An input that is absent skips its item entirely rather than leaving an
     * empty one.
     */
    override fun invoke(listScope: LazyListScope) {
        // Read into a local so that the null-checked value is the one the item lambda captures.
        val activeBannerNotification = this.activeBannerNotification
        if (activeBannerNotification != null) {
            listScope.item {
                FleetNotificationItem(
                    activeBannerNotification,
                    dismissedNotificationIds,
                    onNotificationSelected,
                    setBannerSnoozeUntil,
                )
            }
        }
        // The loading card shows only while no detail has arrived, so a refresh over loaded detail
        // keeps the old content visible. The error check sits in the else branch, so an error is
        // not shown while that first load is still running.
        if (this.fleetState.isLoading && this.detail == null) {
            listScope.item {
                FleetLoadingCard()
            }
        } else {
            val errorMessage = this.fleetState.errorMessage
            // A blank message is treated the same as no error.
            if (errorMessage != null && errorMessage.isNotBlank()) {
                // FleetErrorItem(fleetState) is passed directly as the item's content, so it must
                // itself evaluate to the item's composable content; unlike the other items, it
                // receives the whole state.
                listScope.item(content = FleetErrorItem(fleetState))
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
            // The command buttons appear only when nothing is selected and the viewer may manage
            // the fleet or create ships. For example, a viewer who can create ships but not manage
            // the fleet sees them with no selection; once a ship is selected they are hidden
            // whatever the permissions.
            if (selectedShip == null && (detail.viewer.canManageFleet || detail.viewer.canCreateShips)) {
                listScope.item {
                    // A FleetCommandButtons is built from the callbacks and detail, and its
                    // Content is called inside the with scope.
                    with(FleetCommandButtons(
                        onBack,
                        onRefresh,
                        detail,
                        onOpenCommand,
                    )) { Content() }
                }
            }
            listScope.item {
                FleetShipsHeader()
            }
            // The header above is added in both cases; an empty ship list gets a placeholder card
            // instead of ship cards.
            if (detail.ships.isEmpty()) {
                listScope.item {
                    FleetEmptyShipsCard()
                }
            } else {
                // Keying by ship id ties each item's state to its ship across reorders and
                // removals. Compose requires keys to be unique within a list, so ship ids must not
                // repeat.
                listScope.items(detail.ships, key = { it.id }) { ship ->
                    FleetShipOverviewCard(
                        ship,
                        ship.id == selectedShipId,
                        { onShipSelected(ship.id) },
                        {
                            // Selecting before opening keeps the selection in step with the bridge
                            // being opened.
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
            // The roster is added whenever detail exists, even with no members. Its subtitle count
            // comes from detail.members, while the rows come from groupedMembers.
            listScope.item {
                CrewFoldSectionCard("船団名簿", "${detail.members.size} 名の所属と階級を確認できます。") {
                    FleetRosterContent(detail, onOpenCommand, groupedMembers)
                }
            }
        }
    }
}

/**
 * This and the next two composables wrap shared cards with fixed text, and each is added as one
 * list item.
 */
@Composable
private fun FleetLoadingCard() {
    CommandLoadingCard("船団の海図と乗組員を読み込んでいます")
}

@Composable
private fun FleetShipsHeader() {
    SectionTitle("船", "船を選ぶと、その船の艦橋と持ち場が開けます。")
}

@Composable
private fun FleetEmptyShipsCard() {
    CommandEmptyCard("船はまだありません", "船団指揮から船を建造できます。")
}

/**
 * The selected ship: its name, captain and crew count, the way to its bridge, and for a ship the
 * viewer may manage the way to its command; the other ships can be picked from here as well.
 */
@Composable
private fun FleetSelectedShipDetailCard(
    ship: FleetShip,
    detail: FleetDetailResponse,
    onOpenCommand: (String?) -> Unit,
    onShipSelected: (String) -> Unit,
    onOpenBridge: (String) -> Unit,
) {
    // The tag lets UI tests find the selected-ship card.
    CommandPanel(modifier = Modifier.testTag(GaltaFenTestTags.FleetSelectedShipDetail)) {
        Text(
            text = ship.name,
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineSmall,
        )
        FleetSelectedShipSummary(ship)
        // Chips for switching ships appear only when there is another ship to switch to. For
        // example, with 3 ships there are 3 chips, and the current ship's chip is marked selected.
        if (detail.ships.size > 1) {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                detail.ships.forEach { other ->
                    FilterChip(
                        selected = other.id == ship.id,
                        onClick = SelectShipAction(onShipSelected, other),
                        label = { Text(other.name) },
                    )
                }
            }
        }
        Spacer(Modifier.height(10.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            Button(
                onClick = { onOpenBridge(ship.id) },
                modifier = Modifier.testTag(GaltaFenTestTags.FleetSelectedShipBridgeButton),
            ) {
                Text("艦橋へ")
            }
            // This is the same canManage gate the list cards use for their command action.
            if (ship.canManage) {
                OutlinedButton(onClick = OpenShipCommandAction(onOpenCommand, ship)) {
                    Text("船団指揮")
                }
            }
        }
    }
}

/** One ship of the list; a tap selects it, and its buttons open its bridge or its command. */
@Composable
private fun FleetShipOverviewCard(
    ship: FleetShip,
    selected: Boolean,
    onSelect: () -> Unit,
    onOpenBridge: () -> Unit,
    onOpenCommand: (() -> Unit)?,
) {
    // A tap on the card runs onSelect, while the buttons inside run their own callbacks.
    ExpansionSurfaceCard(modifier = Modifier.testTag(GaltaFenTestTags.FleetShipAction), onClick = onSelect) {
        Text(
            text = if (selected) "${ship.name}（選択中）" else ship.name,
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
        FleetSelectedShipSummary(ship)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TextButton(onClick = onOpenBridge) { Text("艦橋") }
            // A null callback leaves out the command button entirely rather than showing it
            // disabled.
            if (onOpenCommand != null) {
                TextButton(onClick = onOpenCommand) { Text("指揮") }
            }
        }
    }
}

/** The crew by rank: a heading per rank, then its members; managers get the way to command. */
@Composable
private fun FleetRosterContent(
    detail: FleetDetailResponse,
    onOpenCommand: (String?) -> Unit,
    groupedMembers: List<Pair<String, List<FleetMember>>>,
) {
    // Groups render in the order given, each headed by its label and member count; for example, a
    // group of 3 shows its label followed by （3）.
    groupedMembers.forEach { (rankLabel, members) ->
        Text(
            text = "$rankLabel（${members.size}）",
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleSmall,
        )
        members.forEach { member ->
            Text(
                text = commandDisplayName(member.displayName, member.username),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        Spacer(Modifier.height(6.dp))
    }
    // Either crew-management or fleet-management permission is enough to show the manage-crew
    // link.
    if (detail.viewer.canManageCrew || detail.viewer.canManageFleet) {
        // Unlike the ship buttons, this one passes no ship id; its handler comes from
        // clearOpenCommandAction(onOpenCommand).
        TextButton(onClick = clearOpenCommandAction(onOpenCommand)) { Text("乗組員を管理する") }
    }
}
