/*
 * Turns a fleet detail response and the command screen's state into the items of a lazy list, in a
 * fixed top-to-bottom order. The class is itself a function over LazyListScope, so an instance can
 * serve directly as a lazy column's content. All draft text, selections and armed flags sit in
 * MutableState holders passed in by the caller, and every action leaves through a callback
 * parameter, so the class holds no mutable state of its own. Three early returns cut the list
 * short: while loading with no detail, when there is no detail, and when no ship is selected.
 * FleetHeader and FleetShipsList are the two panels it draws itself.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.FleetDetailResponse
import com.galtafen.app.data.FleetMember
import com.galtafen.app.data.FleetShip

// Builds the lazy column body for the fleet command route.
internal class FleetCommandLazyContent(
    private val commandState: FleetCommandUiState,
    private val detail: FleetDetailResponse?,
    private val canDismantleFleet: Boolean,
    private val selectedShip: FleetShip?,
    private val onSelectShip: (String) -> Unit,
    private val renameFleetNameState: androidx.compose.runtime.MutableState<String>,
    private val onRenameFleet: (String) -> Unit,
    private val currentAdmiralName: String,
    private val transferFleetCandidates: List<FleetMember>,
    private val transferFleetCrewCodeState: androidx.compose.runtime.MutableState<String>,
    private val transferFleetTargetUserIdState: androidx.compose.runtime.MutableState<Int?>,
    private val onTransferFleetCommand: (Int?, String) -> Unit,
    private val inviteCrewCodeState: androidx.compose.runtime.MutableState<String>,
    private val onInviteFleetMember: (String, String) -> Unit,
    private val inviteRankState: androidx.compose.runtime.MutableState<String>,
    private val fleetDeleteArmedState: androidx.compose.runtime.MutableState<Boolean>,
    private val onDeleteFleet: () -> Unit,
    private val createShipNameState: androidx.compose.runtime.MutableState<String>,
    private val onCreateShip: (String, List<Int>) -> Unit,
    private val createShipMemberIdsState: androidx.compose.runtime.MutableState<List<Int>>,
    private val memberRankDraftsState: androidx.compose.runtime.MutableState<Map<Int, String>>,
    private val onUpdateMemberRank: (Int, String) -> Unit,
    private val onRemoveFleetMember: (Int) -> Unit,
    private val onOpenPrinciples: (String) -> Unit,
    private val renameShipNameState: androidx.compose.runtime.MutableState<String>,
    private val onRenameShip: (String, String) -> Unit,
    private val shipInviteCodeState: androidx.compose.runtime.MutableState<String>,
    private val onInviteShipMember: (String, String) -> Unit,
    private val transferCrewCodeState: androidx.compose.runtime.MutableState<String>,
    private val transferTargetUserIdState: androidx.compose.runtime.MutableState<Int?>,
    private val onTransferShipCommand: (String, Int?, String) -> Unit,
    private val onRemoveShipMember: (String, Int) -> Unit
) : (LazyListScope) -> Unit {
    // The order of the item calls below is the on-screen order. Later sections are dropped by
    // returning early, not by nesting conditions, so any section added after a return only shows
    // when that return is not taken.
    override fun invoke(lazyColumn: LazyListScope) {
        // Read once into a local so that every check and section below works on the same non-null
        // reference after the null tests.
        val activeDetail = detail
        // The error banner is emitted before the loading and empty checks. A failed fetch
        // therefore shows its message above the loading card or empty card, and not only above
        // loaded content.
        if (!commandState.errorMessage.isNullOrBlank()) {
            lazyColumn.item {
                FleetCommandErrorItem(commandState)(this)
            }
        }
        // The loading card replaces the content only when nothing has been loaded yet. A reload
        // while a detail is already present falls through and keeps showing the earlier data.
        if (commandState.isLoading && activeDetail == null) {
            lazyColumn.item {
                CommandLoadingCard(
                    message = "Fetching "
                        .plus("fleet")
                        .plus(" sea chart and crew order board.")
                )
            }
            // Returning here keeps the empty card and every later section out of the list.
            return
        }
        // Reached when loading is not in progress and still no detail exists. The return below
        // likewise stops the header, roster and ship sections from being built.
        if (activeDetail == null) {
            lazyColumn.item {
                CommandEmptyCard(
                    title = "No ",
                    body = "Submit the sea chart..."
                )
            }
            return
        }
        lazyColumn.item {
            FleetHeader(activeDetail)
        }
        // With an empty ships list, neither the title nor the chip row is added. The ship detail
        // section further down can then only show its locked card unless selectedShip comes in
        // non-null anyway.
        if (activeDetail.ships.isNotEmpty()) {
            lazyColumn.item {
                SectionTitle("Sub-fleets")
            }
            lazyColumn.item {
                FleetShipsList(
                    detail = activeDetail,
                    selectedShip = selectedShip,
                    onSelectShip = onSelectShip
                )
            }
        }
        // The response's canManageFleet flag gates the rename, transfer and recruit panels. The
        // danger zone below uses the separately passed canDismantleFleet flag instead, so either
        // section can appear without the other.
        if (activeDetail.viewer.canManageFleet) {
            lazyColumn.item {
                SectionTitle("Fleet commands", "Captain-level or chieftain-level")
            }
            lazyColumn.item {
                with(CommandPanelItem(
                    renameFleetName = renameFleetNameState,
                    onRenameFleet = onRenameFleet,
                    commandState = commandState
                )) { invoke() }
            }
            lazyColumn.item {
                FleetCommandPanelItem(
                    currentAdmiralName = currentAdmiralName,
                    transferFleetCandidates = transferFleetCandidates,
                    transferFleetCrewCode = transferFleetCrewCodeState,
                    transferFleetTargetUserId = transferFleetTargetUserIdState,
                    commandState = commandState,
                    onTransferFleetCommand = onTransferFleetCommand
                )
            }
            lazyColumn.item {
                SectionTitle("Recruit pirate")
            }
            lazyColumn.item {
                with(InvitePanelItem(
                    inviteCrewCode = inviteCrewCodeState,
                    onInviteFleetMember = onInviteFleetMember,
                    inviteRank = inviteRankState,
                    commandState = commandState
                )) { invoke() }
            }
        }
        if (canDismantleFleet) {
            lazyColumn.item {
                SectionTitle("Danger zone", "Sink the flag")
            }
            lazyColumn.item {
                // The built object is called with the item scope as its argument, the same way as
                // the error item at the top.
                FleetCommandItemContent(
                    fleetDeleteArmed = fleetDeleteArmedState,
                    commandState = commandState,
                    onDeleteFleet = onDeleteFleet
                )(this)
            }
        }
        // Ship creation has its own permission flag, independent of canManageFleet. The form gets
        // the whole detail along with the caller-held name and the selected member id list.
        if (activeDetail.viewer.canCreateShips) {
            lazyColumn.item {
                SectionTitle("Create sub-fleet", "Add ship to the fleet")
            }
            lazyColumn.item {
                with(FleetCreateShipItem(
                    createShipName = createShipNameState,
                    onCreateShip = onCreateShip,
                    createShipMemberIds = createShipMemberIdsState,
                    commandState = commandState,
                    detail = activeDetail
                )) { Content() }
            }
        }
        lazyColumn.item {
            SectionTitle("Crew roster")
        }
        // Kept in a local so that the key lambda and the row lambda index into the same list
        // instance.
        val members = activeDetail.members
        // One item per member, keyed by userId, so each row's composition state stays with its
        // member when the roster changes order. userIds must be unique within the roster, because
        // lazy list keys must be unique. Each row receives the full list and its index, not just
        // one member.
        lazyColumn.items(members.size, key = { index -> members[index].userId }) { index ->
            with(FleetMemberItem(
                items = members,
                memberRankDrafts = memberRankDraftsState,
                detail = activeDetail,
                commandState = commandState,
                onUpdateMemberRank = onUpdateMemberRank,
                onRemoveFleetMember = onRemoveFleetMember
            )) { Content(index) }
        }
        // This title is added whenever a detail exists, even when only the locked card follows it.
        lazyColumn.item {
            SectionTitle("Ship detail", "sub-fleet")
        }
        // With no ship chosen, a locked card stands in for all ship sections and the method ends.
        // In this list, the chip row in FleetShipsList is the only place that raises onSelectShip.
        if (selectedShip == null) {
            lazyColumn.item {
                CommandEmptyCard(
                    title = "Ship detail locked",
                    body = "Detail the skipper."
                )
            }
            return
        }
        // The principles item appears for any selected ship, whether or not the viewer can manage
        // it.
        lazyColumn.item {
            with(FleetShipPrinciplesItem(
                selectedShip = selectedShip,
                onOpenPrinciples = onOpenPrinciples
            )) { invoke() }
        }
        // Rename, invite and transfer for the ship depend on the ship's own canManage flag, not on
        // the fleet-level viewer permissions checked above.
        if (selectedShip.canManage) {
            lazyColumn.item {
                RenameShipItem(
                    renameShipName = renameShipNameState,
                    commandState = commandState,
                    onRenameShip = onRenameShip,
                    selectedShip = selectedShip
                )
            }
            lazyColumn.item {
                InviteShipMemberItem(
                    shipInviteCode = shipInviteCodeState,
                    commandState = commandState,
                    onInviteShipMember = onInviteShipMember,
                    selectedShip = selectedShip
                )
            }
            lazyColumn.item {
                TransferShipItem(
                    transferCrewCode = transferCrewCodeState,
                    commandState = commandState,
                    selectedShip = selectedShip,
                    transferTargetUserId = transferTargetUserIdState,
                    onTransferShipCommand = onTransferShipCommand
                )
            }
        }
        // Whenever a ship is selected, its member list is the last item, and the removal callback
        // is passed to it regardless of canManage.
        lazyColumn.item {
            MembersItem(
                selectedShip = selectedShip,
                commandState = commandState,
                onRemoveShipMember = onRemoveShipMember
            )
        }
    }
}

/** The fleet's name over the viewer's rank and the crew count. */
@Composable
private fun FleetHeader(detail: FleetDetailResponse) {
    CommandPanel {
        Text(
            text = detail.fleet.name,
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineSmall
        )
        Spacer(Modifier.height(6.dp))
        // The count is members.size from the same response that fills the crew roster, so the
        // header and the roster always show the same number of rows and members.
        Text(
            text = "${detail.viewer.rankLabel} / 乗組員 ${detail.members.size} 名",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/** One chip per ship; the chip of the selected ship is marked, and a tap selects its ship. */
@Composable
private fun FleetShipsList(detail: FleetDetailResponse, selectedShip: FleetShip?, onSelectShip: (String) -> Unit) {
    CommandPanel {
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // A chip is marked by comparing ids, so it stays marked even when selectedShip is a
            // different instance with the same id. When selectedShip is null, no chip matches,
            // since a non-null id never equals null.
            detail.ships.forEach { ship ->
                FilterChip(
                    selected = ship.id == selectedShip?.id,
                    onClick = { onSelectShip(ship.id) },
                    label = { Text(ship.name) }
                )
            }
        }
    }
}
