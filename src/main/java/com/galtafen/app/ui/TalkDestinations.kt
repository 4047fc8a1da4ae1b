/*
 * Holds three navigation destinations for ship talk: a room, its notes, and moderation. Each reads
 * its path ids from the back-stack entry, with missing ones read as empty strings. Each loads
 * through the view model in a LaunchedEffect keyed on those ids, then renders its screen from the
 * shared UI state. The room destination also loads the fleet and its talk overview if they are
 * absent. It uses a saveable flag to skip reloading a room already opened. Most room actions are
 * wired through small wrapper objects around the view model.
 */
package com.galtafen.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * The talk room destination (talk/{fleetId}/{shipId}/{roomId}?focusMessageId=). The room is
 * opened with its ship's talk overview, which lists the forward targets and mention options.
 * A blank focusMessageId means none.
 */
internal class TalkRoomDestination(
    private val viewModel: GaltaFenViewModel,
    private val uiStateDelegate: State<GaltaFenUiState>,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedContentScope, entry: NavBackStackEntry) {
        val fleetId = entry.arguments?.getString("fleetId").orEmpty()
        val shipId = entry.arguments?.getString("shipId").orEmpty()
        val roomId = entry.arguments?.getString("roomId").orEmpty()
        val focusMessageId = entry.arguments?.getString("focusMessageId")?.takeIf { it.isNotBlank() }
        // Kept with this back-stack entry, so coming back from the room's notes loads nothing.
        val opened = rememberSaveable { mutableStateOf(false) }
        // The effect restarts when this entry comes back into composition. That is why the checks
        // below read the current state instead of always loading.
        LaunchedEffect(fleetId, shipId, roomId) {
            val fleet = uiStateDelegate.value.fleet
            // Skipped when the current fleet matches and its overview is present. Arriving from
            // fleet A with A's overview loaded skips it, but a room in fleet B loads B.
            if (fleet.fleetId != fleetId || fleet.talkOverview == null) viewModel.openFleet(fleetId, shipId)
            // Most callers open the room before navigating here; a second load landing later would
            // drop the older pages read meanwhile.
            val talk = uiStateDelegate.value.talk
            // Four cases. If the state holds a different room, the room loads. If it holds this
            // room before first entry with no load running, it loads. If a caller already started
            // this room and it is still loading, it is skipped. If it is this room after returning
            // from notes, with opened true, it is skipped.
            if (talk.roomId != roomId || (!opened.value && !talk.isLoading)) OpenTalkRoomSuspendAction(viewModel, fleetId, shipId, roomId)(this)
            // Set even when the load was skipped, so later runs for this entry reload only if the
            // state has moved to another room.
            opened.value = true
        }
        // onRefresh calls openTalkRoom directly, outside the opened and isLoading checks, so it
        // always reloads.
        TalkScreen(
            uiState = uiStateDelegate.value,
            focusMessageId = focusMessageId,
            onBack = { navController.popBackStack() },
            onRefresh = { viewModel.openTalkRoom(fleetId, shipId, roomId) },
            onDraftChanged = UpdateDraftRef(viewModel),
            onSend = SendCurrentMessageAction(viewModel),
            onLoadOlder = LoadOlderTalkMessagesRef(viewModel),
            onSearch = SearchTalkRoomRef(viewModel),
            onClearSearch = ClearTalkSearchResultsRef(viewModel),
            onReact = ToggleTalkReactionRef(viewModel),
            onRevoke = RevokeTalkMessageRef(viewModel),
            onForward = ForwardTalkMessageHandler(viewModel, navController, fleetId, shipId),
            onCreateNote = CreateTalkNoteRef(viewModel),
            onAskShishi = AskTalkShishiRef(viewModel),
            onClearShishi = ClearTalkShishiResponseRef(viewModel),
            onSaveSettings = SaveTalkRoomSettingsRef(viewModel),
            onRemoveMember = RemoveTalkRoomMemberRef(viewModel),
            onLeaveRoom = LeaveTalkRoomRef(viewModel),
            onDeleteRoom = DeleteTalkRoomRef(viewModel),
            onOpenNotes = OpenTalkNotesAction(viewModel, fleetId, shipId, roomId, navController),
            onUploadRoomIcon = UploadTalkRoomIconAction(viewModel, fleetId, shipId),
        )
    }
}

/** The notes of one room (talk-notes/{fleetId}/{shipId}/{roomId}). */
internal class TalkNotesDestination(
    private val viewModel: GaltaFenViewModel,
    private val uiStateDelegate: State<GaltaFenUiState>,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedContentScope, entry: NavBackStackEntry) {
        val fleetId = entry.arguments?.getString("fleetId").orEmpty()
        val shipId = entry.arguments?.getString("shipId").orEmpty()
        val roomId = entry.arguments?.getString("roomId").orEmpty()
        // There is no saved flag here, so the notes reload each time this destination re-enters
        // composition, including on return from another screen.
        LaunchedEffect(fleetId, shipId, roomId) {
            viewModel.openTalkNotes(fleetId, shipId, roomId)
        }
        // Edit, delete and restore are view model method references, so their parameters must
        // match what TalkNotesScreen passes.
        TalkNotesScreen(
            uiState = uiStateDelegate.value,
            onBack = { navController.popBackStack() },
            onRefresh = { viewModel.openTalkNotes(fleetId, shipId, roomId) },
            onEditNote = viewModel::editTalkNote,
            onDeleteNote = viewModel::deleteTalkNote,
            onRestoreNote = viewModel::restoreTalkNote,
        )
    }
}

/** A ship's talk moderation (talk-moderation/{fleetId}/{shipId}). */
internal class TalkModerationDestination(
    private val viewModel: GaltaFenViewModel,
    private val uiStateDelegate: State<GaltaFenUiState>,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedContentScope, entry: NavBackStackEntry) {
        val fleetId = entry.arguments?.getString("fleetId").orEmpty()
        val shipId = entry.arguments?.getString("shipId").orEmpty()
        // The fleet is loaded only when a different fleet is current. The moderation data is
        // reloaded every time the effect runs.
        LaunchedEffect(fleetId, shipId) {
            // The fleet detail names the ship in the header.
            if (uiStateDelegate.value.fleet.fleetId != fleetId) viewModel.openFleet(fleetId, shipId)
            viewModel.openTalkModeration(fleetId, shipId)
        }
        // onOpenTalk opens the room before navigating, which is the order the room destination's
        // isLoading check expects. The messageId becomes the route's focusMessageId.
        TalkModerationScreen(
            uiState = uiStateDelegate.value,
            onBack = { navController.popBackStack() },
            onRefresh = { viewModel.openTalkModeration(fleetId, shipId) },
            onSaveSharedPolicy = viewModel::updateTalkSharedPolicy,
            onSaveMemberPolicy = viewModel::updateTalkMemberPolicy,
            onResetMemberPolicy = viewModel::resetTalkMemberPolicy,
            onOpenTalk = { roomId, messageId ->
                viewModel.openTalkRoom(fleetId, shipId, roomId)
                navController.navigate(talkRoute(fleetId, shipId, roomId, messageId))
            },
        )
    }
}
