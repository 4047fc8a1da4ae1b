package com.galtafen.app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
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
    private val onTransferFleetCommand: (Int, String?) -> Unit,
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
    private val onInviteShipMember: (String, String?) -> Unit,
    private val transferCrewCodeState: androidx.compose.runtime.MutableState<String>,
    private val transferTargetUserIdState: androidx.compose.runtime.MutableState<Int?>,
    private val onTransferShipCommand: (String, Int, String?) -> Unit,
    private val onRemoveShipMember: (String, Int?) -> Unit
) : (LazyListScope) -> Unit {
    // Adds the route's items in display order. Each early return drops every item after it, so the
    // order of the checks decides what the user can reach.
    override fun invoke(lazyColumn: LazyListScope) {
        // Later checks and the item lambdas read this local, so all of them see the same detail.
        val activeDetail = detail
        // The banner goes first and is shown even while loading or with no detail. A null or blank
        // message adds no item.
        if (!commandState.errorMessage.isNullOrBlank()) {
            lazyColumn.item {
                ErrorBanner(commandState.errorMessage, false, Modifier.fillMaxWidth())
            }
        }
        // The spinner replaces content only before any detail exists. When detail is already
        // present, a reload keeps the full list on screen.
        if (commandState.isLoading && activeDetail == null) {
            lazyColumn.item {
                LoadingPanel(
                    title = "Stargazing the squad",
                    message = "Fetching "
                        .plus("fleet")
                        .plus(" sea chart and crew order board.")
                )
            }
            // Nothing else is built while the first load runs, not even the roster.
            return
        }
        // This point is reached only when not loading and detail is still null.
        if (activeDetail == null) {
            lazyColumn.item {
                EmptyPanel(
                    title = "No ",
                    message = "Submit the sea chart..."
                )
            }
            return
        }
        lazyColumn.item {
            FleetHeader(activeDetail)
        }
        // With no ships, the sub-fleet title and list are both skipped, not shown empty.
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
        // Rename, admiral transfer and recruiting all hang on this one viewer flag.
        if (activeDetail.viewer.canManageFleet) {
            lazyColumn.item {
                SectionTitle("Fleet commands", "Captain-level or chieftain-level")
            }
            lazyColumn.item {
                FleetRenameItem(
                    renameFleetNameState = renameFleetNameState,
                    onRenameFleet = onRenameFleet,
                    commandState = commandState
                )
            }
            lazyColumn.item {
                FleetTransferItem(
                    currentAdmiralName = currentAdmiralName,
                    transferFleetCandidates = transferFleetCandidates,
                    transferFleetCrewCodeState = transferFleetCrewCodeState,
                    transferFleetTargetUserIdState = transferFleetTargetUserIdState,
                    commandState = commandState,
                    onTransferFleetCommand = onTransferFleetCommand
                )
            }
            lazyColumn.item {
                SectionTitle("Recruit pirate")
            }
            lazyColumn.item {
                FleetInviteItem(
                    inviteCrewCodeState = inviteCrewCodeState,
                    onInviteFleetMember = onInviteFleetMember,
                    inviteRankState = inviteRankState,
                    commandState = commandState
                )
            }
        }
        // Deletion is gated by the constructor flag, not by the viewer flags in detail, so it can
        // show without fleet management.
        if (canDismantleFleet) {
            lazyColumn.item {
                SectionTitle("Danger zone", "Sink the flag")
            }
            lazyColumn.item {
                FleetDeleteItem(
                    fleetDeleteArmedState = fleetDeleteArmedState,
                    commandState = commandState,
                    onDeleteFleet = onDeleteFleet
                )
            }
        }
        // Ship creation has its own viewer flag, independent of canManageFleet.
        if (activeDetail.viewer.canCreateShips) {
            lazyColumn.item {
                SectionTitle("Create sub-fleet", "Add ship to the fleet")
            }
            lazyColumn.item {
                FleetCreateShipItem(
                    createShipNameState = createShipNameState,
                    onCreateShip = onCreateShip,
                    createShipMemberIdsState = createShipMemberIdsState,
                    commandState = commandState,
                    activeDetail = activeDetail
                )
            }
        }
        lazyColumn.item {
            SectionTitle("Crew roster")
        }
        // Rows are keyed by userId, so two members with the same id break the lazy list. A row
        // shows its draft rank, or the member's saved rank until edited. Each edit replaces the
        // whole map, so the state write is seen.
        lazyColumn.items(activeDetail.members, key = FleetMember::userId) { member ->
            FleetMemberItem(
                member = member,
                viewer = activeDetail.viewer,
                rankDraft = memberRankDraftsState.value[
                    member.userId
                ] ?: member.rank,
                isBusy = commandState.isBusy,
                onRankDraftChange = { rank ->
                    memberRankDraftsState.value = memberRankDraftsState.value + (member.userId to rank)
                },
                onUpdateRank = { userId, rank -> onUpdateMemberRank.invoke(userId, rank) },
                onRemoveMember = { onRemoveFleetMember.invoke(member.userId) }
            )
        }
        lazyColumn.item {
            SectionTitle("Ship detail", "sub-fleet")
        }
        // With no ship selected, every ship item below is skipped, including member removal.
        if (selectedShip == null) {
            lazyColumn.item {
                EmptyPanel(
                    title = "Ship detail locked",
                    message = "Detail the skipper."
                )
            }
            return
        }
        lazyColumn.item {
            FleetShipHeaderItem(
                selectedShip = selectedShip,
                onOpenPrinciples = onOpenPrinciples
            )
        }
        // Rename, invite and transfer show only for ships the viewer can manage.
        if (selectedShip.canManage) {
            lazyColumn.item {
                FleetRenameShipItem(
                    renameShipNameState = renameShipNameState,
                    commandState = commandState,
                    onRenameShip = onRenameShip,
                    selectedShip = selectedShip
                )
            }
            lazyColumn.item {
                FleetInviteShipItem(
                    shipInviteCodeState = shipInviteCodeState,
                    commandState = commandState,
                    onInviteShipMember = onInviteShipMember,
                    selectedShip = selectedShip
                )
            }
            lazyColumn.item {
                FleetTransferShipItem(
                    transferCrewCodeState = transferCrewCodeState,
                    commandState = commandState,
                    selectedShip = selectedShip,
                    transferTargetUserIdState = transferTargetUserIdState,
                    onTransferShipCommand = onTransferShipCommand
                )
            }
        }
        // Member removal shows for any selected ship, whatever canManage says.
        lazyColumn.item {
            FleetRemoveShipMemberItem(
                selectedShip = selectedShip,
                commandState = commandState,
                onRemoveShipMember = onRemoveShipMember
            )
        }
    }
}
