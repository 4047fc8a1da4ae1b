/*
 * Keeps the app's UI state as one immutable GaltaFenUiState and swaps in a new copy on every
 * change, so Compose recomposes whatever reads uiState. Each public method follows the same path:
 * it marks its slice busy at once, then starts a coroutine through launchCatching that calls the
 * repository and writes the reply back. Before writing a reply, a method checks that its slice
 * still shows the same fleet, ship, room, calendar or system, so a late answer for a screen the
 * user has left does not overwrite the newer one. Changes in each area go through a shared helper
 * (commandMutation, tradingMutation, shiftMutation, almanacCalendarMutation and others): run the
 * change, reload that area's snapshot, clear the busy flag and show the returned text in the
 * snackbar. Every failure goes through launchCatching, which also signs the app out on a 401.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtafen.app.data.ApiException
import com.galtafen.app.data.AvatarStudioPayloadResponse
import com.galtafen.app.data.AvatarStudioStatePayload
import com.galtafen.app.data.BinaryUploadPart
import com.galtafen.app.data.DashboardTalkRoomSummary
import com.galtafen.app.data.FleetScreenPayload
import com.galtafen.app.data.GaltaFenRepository
import com.galtafen.app.data.MonthlyRewardSuggestion
import com.galtafen.app.data.ShiftConsultAction
import com.galtafen.app.data.ShiftRuleMutationRequest
import com.galtafen.app.data.NotificationPreferences
import com.galtafen.app.data.TalkMentionGroupRequest
import com.galtafen.app.data.TalkMessage
import com.galtafen.app.data.TalkModerationPolicyResponse
import com.galtafen.app.data.TalkModerationSnapshotResponse
import com.galtafen.app.data.TalkNotesResponse
import com.galtafen.app.data.TalkPolicyRules
import com.galtafen.app.data.UpdateRateInputRow
import com.galtafen.app.data.createFleet
import com.galtafen.app.data.loadChronicleArchive
import com.galtafen.app.data.loadShiftSettingsPayload
import com.galtafen.app.data.submitChroniclePost
import com.galtafen.app.data.submitSalute
import com.galtafen.app.data.loadTalkModerationSnapshot
import com.galtafen.app.data.runShiftShishiPlanner
import com.galtafen.app.data.saveShiftRules
import java.time.YearMonth
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import com.galtafen.app.data.AlmanacCalendarPayload
import com.galtafen.app.data.AlmanacShareEntry
import com.galtafen.app.data.CalendarEvent
import com.galtafen.app.data.uploadTradingListingImage
import com.galtafen.app.data.BoardChecklistItemInput
import com.galtafen.app.data.BoardHandoverItemInput
import com.galtafen.app.data.BoardSnapshotResponse
import com.galtafen.app.data.DailyReportItem
import com.galtafen.app.data.DailyReportItemSubmit
import com.galtafen.app.data.submitLateReport
import com.galtafen.app.data.uploadLogbookEvidence
import com.galtafen.app.data.loadAdminDashboard
import com.galtafen.app.data.loadChronicleArchive
import com.galtafen.app.data.submitChroniclePost
import com.galtafen.app.data.submitSalute

/**
 * Holds the whole app state as one Compose state that the screens read through [uiState]. Every
 * member changes only its own slice: it marks the slice busy, calls the repository in
 * viewModelScope, and writes the result or the failure message back. The session is restored as
 * soon as the view model is created.
 */
class GaltaFenViewModel(
    private val repository: GaltaFenRepository,
) : ViewModel() {

    /**
     * The only mutable holder. Every write replaces the whole GaltaFenUiState, either through
     * update or by assigning a fresh state on sign-in, sign-out and server switch. Nothing changes
     * a slice in place, so an earlier snapshot read from uiState stays as it was.
     */
    private val state = mutableStateOf(GaltaFenUiState())

    /** Read-only view handed to the nav graph and the screens. */
    val uiState: State<GaltaFenUiState> get() = state

    /**
     * Runs once for each view model instance, so the stored session is restored before the first
     * screen decides between the login and the home screens.
     */
    init {
        // bootstrap sets isBootstrapping before it launches anything, so the first frame after
        // creation already sees the restore as in progress.
        bootstrap()
    }

    // region Session

    /**
     * Restores the stored session. With a valid cookie the session user is set and the dashboard
     * loads; without one the app stays signed out. isBootstrapping ends either way.
     */
    fun bootstrap() {
        // This write happens before the coroutine starts, so the splash shows at once and the
        // state already carries the repository's server address while restoreSession is running.
        update { it.copy(isBootstrapping = true, serverUrl = repository.currentServerUrl()) }
        // This launch goes directly to viewModelScope instead of through launchCatching, so a 401
        // here does not take the sign-out path. A failure only becomes loginError, and the app
        // stays signed out.
        viewModelScope.launch {
            // restoreSession returns null when there is no usable session. That null and a thrown
            // error both end in the signed-out branch below.
            val user = try {
                repository.restoreSession()
            } catch (error: CancellationException) {
                // Cancellation is rethrown before the general catch. Otherwise a cleared view
                // model would show a cancelled restore as a login error.
                throw error
            } catch (error: Exception) {
                // The failure message is written at once, and the catch block evaluates to null so
                // that the common update below treats the case as signed out.
                update { it.copy(loginError = error.userMessage()) }
                null
            }
            // Runs after both outcomes and reads the server URL again, since the restore may have
            // changed what currentServerUrl reports.
            update {
                it.copy(
                    isBootstrapping = false,
                    isAuthenticated = user != null,
                    sessionUser = user,
                    serverUrl = repository.currentServerUrl(),
                )
            }
            // Only a restored user gets the dashboard load, with the spinner on. A signed-out app
            // makes no dashboard request.
            if (user != null) refreshHome(true)
        }
    }

    /**
     * serverUrl goes to the repository along with the credentials. Both the success and the
     * failure path read currentServerUrl back, so the form shows whatever address the repository
     * ended up using.
     */
    fun login(serverUrl: String, username: String, password: String) {
        // An earlier login error is cleared here, so a new attempt does not show the old message
        // while it is running.
        update { it.copy(isSubmittingLogin = true, loginError = null) }
        // On failure only the submit flag, the error and the address change. The rest of the state
        // stays as the signed-out screen had it.
        launchCatching({ current, message ->
            current.copy(
                isSubmittingLogin = false,
                loginError = message,
                serverUrl = repository.currentServerUrl(),
            )
        }) {
            // If this throws, none of the state below is built, and the failure lambda above takes
            // over.
            val user = repository.login(serverUrl, username, password)
            // Signing in starts from a clean state, so nothing of an earlier account stays visible.
            update {
                // A new GaltaFenUiState replaces the whole state, so every slice (fleet, talk,
                // almanac and the rest) goes back to its default and only the session fields are
                // set.
                GaltaFenUiState(
                    isBootstrapping = false,
                    isAuthenticated = true,
                    serverUrl = repository.currentServerUrl(),
                    sessionUser = user,
                )
            }
            // refreshHome starts its own coroutine, so this block ends without waiting for the
            // dashboard. A dashboard failure shows on home.errorMessage and does not count as a
            // failed login.
            refreshHome(true)
        }
    }

    /**
     * The repository ignores a failed server logout, so local sign-out always happens; the state
     * goes back to a signed-out start that keeps the server URL.
     */
    fun logout() {
        // Sign-out is not routed through launchCatching, because a failure here must neither show
        // a message nor stop the reset.
        viewModelScope.launch {
            // Any exception from the server call is dropped below. The finally block decides what
            // the user sees.
            try {
                repository.logout()
            } catch (error: CancellationException) {
                // Cancellation is still passed on. The finally block runs anyway, so the state is
                // reset even when the view model is cleared during the request.
                throw error
            } catch (error: Exception) {
                // The cookies are gone or unusable either way; the state is reset below.
            } finally {
                // This is a direct assignment, not update: all slices are dropped, isAuthenticated
                // keeps its default, and only the server address is carried over.
                state.value = GaltaFenUiState(
                    isBootstrapping = false,
                    serverUrl = repository.currentServerUrl(),
                )
            }
        }
    }

    /** The root's snackbar has shown the message, so the same text can show again next time. */
    fun clearSnackbar() {
        // Set to null so that the next message, even one with the same text, counts as a change
        // and the root snackbar shows it again.
        update { it.copy(snackbarMessage = null) }
    }

    // endregion

    // region Home

    /**
     * Reloads the dashboard. With showLoading the home spinner runs; without it the lists are
     * replaced quietly, as after a mutation.
     */
    fun refreshHome(showLoading: Boolean) {
        // A quiet refresh leaves isLoading and the old errorMessage untouched. The lists simply
        // change when loadHome writes them.
        if (showLoading) {
            // The error is cleared together with the spinner flag, so a retry does not show the
            // last failure while it loads.
            update { it.copy(home = it.home.copy(isLoading = true, errorMessage = null)) }
        }
        // On failure the lists already shown stay, and only the spinner stops and the error
        // appears.
        launchCatching({ current, message ->
            current.copy(home = current.home.copy(isLoading = false, errorMessage = message))
        }) {
            // All requests run inside this one coroutine, so a failure of loadDashboard reaches
            // the failure lambda above.
            loadHome()
        }
    }

    /**
     * invitedCrewCodes are passed to the server as given. This method does not trim or deduplicate
     * them.
     */
    fun createFleet(name: String, invitedCrewCodes: List<String>) {
        // isCreatingFleet stays true until one of the two paths below clears it.
        update { it.copy(home = it.home.copy(isCreatingFleet = true)) }
        // A creation error goes to the snackbar, not to home.errorMessage, so the dashboard lists
        // stay on screen.
        launchCatching({ current, message ->
            current.copy(home = current.home.copy(isCreatingFleet = false), snackbarMessage = message)
        }) {
            // The server may answer with a blank name, so the message falls back to the trimmed
            // input: for "  Aurora " it shows 「Aurora」.
            val created = repository.createFleet(invitedCrewCodes = invitedCrewCodes, name = name)
            // The flag and the success text are written before the reload, so the form is released
            // even while the dashboard reloads.
            update {
                it.copy(
                    home = it.home.copy(isCreatingFleet = false),
                    snackbarMessage = "船団「${created.name.ifBlank { name.trim() }}」を作成しました。",
                )
            }
            // This reload is quiet and runs in the same coroutine. If it fails, the failure lambda
            // puts the error into snackbarMessage over the success text, even though the fleet was
            // created.
            loadHome()
        }
    }

    /**
     * Pins or unpins a dashboard room. Only one room can be busy at a time, so a second toggle
     * while one is running is ignored. A newly pinned room goes after the pinned ones.
     */
    fun toggleHomeTalkRoomPin(room: DashboardTalkRoomSummary, pinned: Boolean) {
        // pinBusyRoomId is the lock: while any room's request is running, the call returns without
        // doing anything.
        if (uiState.value.home.pinBusyRoomId != null) return
        // The new order is one above the highest order among pinned rooms. With pinned rooms at 1
        // and 3 it is 4, with no pinned room it is 1, and an unpin sends 0.
        val pinOrder = if (pinned) {
            (uiState.value.home.talkRooms.filter { it.isPinned }.maxOfOrNull { it.pinOrder } ?: 0) + 1
        } else {
            0
        }
        // The room id is set before the launch, so a second tap that arrives before the coroutine
        // starts is already turned away.
        update { it.copy(home = it.home.copy(pinBusyRoomId = room.id)) }
        // A failure releases the lock and shows in the snackbar. The list keeps the pin state it
        // had before.
        launchCatching({ current, message ->
            current.copy(home = current.home.copy(pinBusyRoomId = null), snackbarMessage = message)
        }) {
            // The computed pinOrder goes to the server, and the same value is written into the
            // local list below.
            repository.updateTalkRoomPin(room.fleetId, room.shipId, room.id, pinned, pinOrder)
            // There is no dashboard reload: only the matching room gets isPinned and pinOrder, so
            // the list order changes only when whatever sorts it reads the new order.
            update {
                it.copy(
                    home = it.home.copy(
                        pinBusyRoomId = null,
                        talkRooms = it.home.talkRooms.map { summary ->
                            if (summary.id == room.id) summary.copy(isPinned = pinned, pinOrder = pinOrder) else summary
                        },
                    ),
                )
            }
        }
    }

    /**
     * All four fields go out together, so a caller must pass the current values of the fields it
     * does not change.
     */
    fun saveProfile(
        displayName: String,
        email: String,
        timeZone: String,
        notificationPreferences: NotificationPreferences,
    ) {
        // isSavingProfile is a top-level flag, not part of the home slice, so the profile form can
        // read it without reading home.
        update { it.copy(isSavingProfile = true) }
        // A failed save leaves the form input alone and puts the server's message in the snackbar.
        launchCatching({ current, message ->
            current.copy(isSavingProfile = false, snackbarMessage = message)
        }) {
            // The returned profile is what gets shown, not the values typed in, so any change the
            // server makes to them becomes visible.
            val profile = repository.updateProfile(displayName, email, timeZone, notificationPreferences)
            // sessionUser is updated only when there is one, and only its name and email follow
            // the new profile.
            update {
                it.copy(
                    isSavingProfile = false,
                    home = it.home.copy(profile = profile),
                    sessionUser = it.sessionUser?.copy(displayName = profile.displayName, email = profile.email),
                    snackbarMessage = "プロフィールを保存しました。",
                )
            }
        }
    }

    /**
     * Marking a notification read changes the list locally after the server call. There is no
     * dashboard reload.
     */
    fun markNotificationRead(id: String) {
        // A failure only shows in the snackbar. The notification stays unread in the list.
        launchCatching({ current, message -> current.copy(snackbarMessage = message) }) {
            // The local counts change only after this call returns without throwing.
            repository.markNotificationRead(id)
            // The existing comment's rule in numbers: with unreadCount 5, chatUnreadCount 2 and an
            // unread "chat" notification, the counts become 4 and 1. For a notification already
            // read, both stay as they are.
            update { current ->
                val home = current.home
                // Counts drop only for a notification the list holds as unread.
                val target = home.notifications.firstOrNull { it.id == id && !it.isRead }
                // The map marks every entry with this id as read, even when target is null, so the
                // list and the counts can differ only in the counts.
                current.copy(
                    home = home.copy(
                        notifications = home.notifications.map { if (it.id == id) it.copy(isRead = true) else it },
                        unreadCount = if (target != null) (home.unreadCount - 1).coerceAtLeast(0) else home.unreadCount,
                        chatUnreadCount = if (target?.kind == "chat") {
                            (home.chatUnreadCount - 1).coerceAtLeast(0)
                        } else {
                            // Any kind other than "chat", and a missing target, leaves the chat
                            // count as it is. coerceAtLeast keeps both counts at zero or above.
                            home.chatUnreadCount
                        },
                    ),
                )
            }
        }
    }

    /**
     * Marks all notifications read in one server request and zeroes the counts locally. There is
     * no reload.
     */
    fun markAllNotificationsRead() {
        // On failure nothing in the list changes. The snackbar shows the error.
        launchCatching({ current, message -> current.copy(snackbarMessage = message) }) {
            // The request covers all notifications on the server, while the local change below
            // covers only those loaded into the list.
            repository.markAllNotificationsRead()
            // Both counts are set to zero, not recounted, so notifications that are not in the
            // list are counted as read too.
            update {
                it.copy(
                    home = it.home.copy(
                        notifications = it.home.notifications.map { notification -> notification.copy(isRead = true) },
                        unreadCount = 0,
                        chatUnreadCount = 0,
                    ),
                    snackbarMessage = "すべての通知を既読にしました。",
                )
            }
        }
    }

    /**
     * Has no failure handling of its own. It is called from inside launchCatching blocks, so its
     * errors reach the caller's failure lambda.
     */
    private suspend fun loadHome() {
        // If this fails, the method throws before the today strip is fetched and before any state
        // changes.
        val payload = repository.loadDashboard()
        // The today strip is a side line of home: without it the dashboard still shows.
        val todayStatus = repository.fetchTodayStatusOrNull().orEmpty()
        // All dashboard lists are replaced together in one write, and isLoading and errorMessage
        // are reset here, so both a quiet and a loud refresh end in the same state.
        update {
            it.copy(
                home = it.home.copy(
                    isLoading = false,
                    errorMessage = null,
                    profile = payload.profile,
                    fleets = payload.fleets,
                    notifications = payload.notifications,
                    unreadCount = payload.unreadCount,
                    chatUnreadCount = payload.chatUnreadCount,
                    talkRooms = payload.talkRooms,
                    frequentAlmanacs = payload.frequentAlmanacs,
                    frequentShips = payload.frequentShips,
                    todayStatus = todayStatus,
                ),
            )
        }
    }

    // endregion

    // region Fleet and command

    /**
     * Loads the fleet screen. Reopening the same fleet keeps what is shown while it reloads, and
     * without a ship the ship selected before is asked for again. A ship named by the caller
     * counts as a visit.
     */
    fun openFleet(fleetId: String, shipId: String? = null) {
        // The previous fleet slice is read before update, so the ship chosen last time can be
        // asked for again when no ship is given.
        val previous = uiState.value.fleet
        // Example: the fleet slice shows fleet "A" with ship "s2". openFleet("A") asks for "s2",
        // openFleet("B") asks for none, and openFleet("A", "s3") asks for "s3".
        val requestedShipId = shipId ?: previous.selectedShipId.takeIf { previous.fleetId == fleetId }
        // The same fleet keeps its detail and talk overview on screen while it reloads. Another
        // fleet starts from a fresh FleetUiState.
        update {
            // selectedShipId is set to the ship requested now. The server's answer later replaces
            // it with the ship it actually chose.
            val base = if (it.fleet.fleetId == fleetId) it.fleet else FleetUiState(fleetId = fleetId)
            // isLoading goes on and the old error goes away in the same write.
            it.copy(fleet = base.copy(isLoading = true, errorMessage = null, selectedShipId = requestedShipId))
        }
        // The failure is dropped when the user has moved to another fleet in the meantime, so that
        // fleet's screen does not show this fleet's error.
        launchCatching({ current, message ->
            if (current.fleet.fleetId != fleetId) current
            else current.copy(fleet = current.fleet.copy(isLoading = false, errorMessage = message))
        }) {
            // A null requestedShipId leaves the choice of ship to the server.
            val payload = repository.loadFleetScreen(fleetId, requestedShipId)
            // Writes the fleet screen only if it still shows this fleet, and always brings the
            // home list's entry for it up to date.
            applyFleetPayload(fleetId, payload)
            // A visit is counted only when the caller named the ship and the server opened that
            // same ship, not when it fell back to another.
            if (shipId != null && payload.selectedShipId == shipId) {
                // Counting the visit must not turn a loaded screen into an error, so its failure
                // is ignored.
                ignoringFailure { repository.recordShipVisit(fleetId, shipId) }
            }
        }
    }

    /**
     * Same ship carry-over as openFleet, but kept in the command slice, so the fleet screen and
     * the command screen each remember their own ship.
     */
    fun openFleetCommand(fleetId: String, shipId: String?) {
        // Read before update, since the update below replaces the command slice for a new fleet.
        val previous = uiState.value.command
        // A ship named by the caller wins over the previous one. Without one, the previous ship is
        // used only for the same fleet.
        val requestedShipId = shipId ?: previous.selectedShipId.takeIf { previous.fleetId == fleetId }
        // A different fleet starts a fresh command slice. The existing comment below explains
        // which field survives.
        update {
            // deletedFleetId survives a reset, so a pending navigation home is not lost.
            val base = if (it.command.fleetId == fleetId) {
                // The same fleet keeps its loaded detail visible while it reloads.
                it.command
            } else {
                // A fresh slice for another fleet, which keeps only deletedFleetId from the old
                // one.
                FleetCommandUiState(fleetId = fleetId, deletedFleetId = it.command.deletedFleetId)
            }
            // selectedShipId is overwritten with the request now. applyCommandPayload later puts
            // the server's choice in its place.
            it.copy(command = base.copy(isLoading = true, errorMessage = null, selectedShipId = requestedShipId))
        }
        // commandFailure clears both isLoading and isSubmitting, so this reload and any later
        // change share one error path.
        launchCatching(::commandFailure) {
            // One call loads the whole fleet screen. The command screen reads its detail from the
            // same payload as the fleet screen.
            val payload = repository.loadFleetScreen(fleetId, requestedShipId)
            // Also brings the fleet slice and the home list up to date when they show the same
            // fleet.
            applyCommandPayload(fleetId, payload)
        }
    }

    /**
     * Changes only the local selection. There is no request, but the next commandMutation reloads
     * the fleet with this ship.
     */
    fun selectCommandShip(shipId: String) {
        update { it.copy(command = it.command.copy(selectedShipId = shipId)) }
    }

    /**
     * The message uses the name the server returns and falls back to the trimmed input when that
     * is blank.
     */
    fun renameFleet(fleetId: String, name: String) = commandMutation(fleetId) {
        // The block returns the snackbar text. commandMutation reloads the fleet before showing
        // it.
        val renamed = repository.renameFleet(fleetId, name)
        "船団名を「${renamed.name.ifBlank { name.trim() }}」に更新しました。"
    }

    /** The caller hands the crew code as the third argument; either it or the user id is set. */
    fun transferFleetCommand(fleetId: String, targetUserId: Int?, crewCode: String?) = commandMutation(fleetId) {
        // Both targetUserId and crewCode go to the repository as they are. The method does not
        // check that one of them is set.
        repository.transferFleetCommand(fleetId, targetUserId, crewCode)
        "提督を引き継ぎました。"
    }

    /**
     * On success deletedFleetId names the fleet, which sends the command screen home, and the
     * fleet leaves the home list.
     */
    fun deleteFleet(fleetId: String) {
        // Uses isSubmitting, not isLoading, so the command screen's buttons stay blocked while the
        // delete runs.
        update { it.copy(command = it.command.copy(isSubmitting = true, errorMessage = null)) }
        // A failure leaves deletedFleetId unset, so the screen stays where it is and shows the
        // error.
        launchCatching(::commandFailure) {
            // There is no reload after the delete, since the fleet no longer exists on the server.
            repository.deleteFleet(fleetId)
            // One write clears the flag, sets the navigation signal, drops the fleet from home and
            // shows the message, so the screen sees all four together.
            update {
                it.copy(
                    command = it.command.copy(isSubmitting = false, deletedFleetId = fleetId),
                    home = it.home.copy(fleets = it.home.fleets.filterNot { fleet -> fleet.id == fleetId }),
                    snackbarMessage = "船団を解体しました。",
                )
            }
        }
    }

    /**
     * To be called once the command screen has left after a delete. Until then deletedFleetId
     * stays set, and openFleetCommand carries it over even into another fleet.
     */
    fun consumeDeletedFleetNavigation() {
        update { it.copy(command = it.command.copy(deletedFleetId = null)) }
    }

    /**
     * rank is passed through as the given string. The server decides which values it accepts.
     */
    fun updateFleetMemberRank(fleetId: String, userId: Int, rank: String) = commandMutation(fleetId) {
        // Like every commandMutation block, it returns the success text, shown after the fleet
        // reloads.
        repository.updateFleetMemberRank(fleetId, userId, rank)
        "階級を更新しました。"
    }

    /**
     * After this the member disappears from the detail that commandMutation reloads.
     */
    fun removeFleetMember(fleetId: String, userId: Int) = commandMutation(fleetId) {
        // The reload uses the command slice's selected ship, which this change does not touch.
        repository.removeFleetMember(fleetId, userId)
        "船団から除名しました。"
    }

    /** The new ship becomes the selected one. */
    fun createFleetShip(fleetId: String, name: String, memberUserIds: List<Int>) = commandMutation(fleetId) {
        // The ship returned by the server supplies the id that is selected below.
        val ship = repository.createFleetShip(fleetId, name, memberUserIds)
        // This runs inside the block, before commandMutation reads selectedShipId for its reload,
        // so the reload already shows the new ship.
        update { it.copy(command = it.command.copy(selectedShipId = ship.id)) }
        "船「${ship.name.ifBlank { name.trim() }}」を建造しました。"
    }

    /**
     * shipId is the ship to rename. The reload still uses the command slice's selected ship, which
     * may be another one.
     */
    fun renameFleetShip(fleetId: String, shipId: String, name: String) = commandMutation(fleetId) {
        // The success text does not include the new name, since the reply is not read.
        repository.renameFleetShip(fleetId, shipId, name)
        "船名を更新しました。"
    }

    /**
     * crewCode goes out untrimmed. Any normalising happens in the repository or on the server.
     */
    fun inviteFleetShipMember(fleetId: String, shipId: String, crewCode: String) = commandMutation(fleetId) {
        // The invited crew member appears wherever the reloaded detail lists invitations.
        repository.inviteFleetShipMember(fleetId, shipId, crewCode)
        "船に招待しました。"
    }

    /**
     * userId is the member taken off the ship. They stay in the fleet.
     */
    fun removeFleetShipMember(fleetId: String, shipId: String, userId: Int) = commandMutation(fleetId) {
        // Separate from removeFleetMember, which takes the member out of the whole fleet.
        repository.removeFleetShipMember(fleetId, shipId, userId)
        "船員を船から外しました。"
    }

    /** The caller hands the crew code as the fourth argument; either it or the user id is set. */
    fun transferFleetShipCommand(
        fleetId: String,
        shipId: String,
        targetUserId: Int?,
        crewCode: String?,
    ) = commandMutation(fleetId) {
        // Both targets are passed through, and the server decides which one counts.
        repository.transferFleetShipCommand(fleetId, shipId, targetUserId, crewCode)
        "船長を引き継ぎました。"
    }

    /**
     * Unlike openFleet, this keeps the old payload only when both fleet and ship match, so
     * switching ships starts from an empty principles slice.
     */
    fun openShipPrinciples(fleetId: String, shipId: String?) {
        // The whole reuse-or-reset choice happens in one update, so no frame shows a half-reset
        // slice.
        update {
            // A null shipId matches only a slice that was also opened without a ship.
            val same = it.principles.fleetId == fleetId && it.principles.shipId == shipId
            // A new slice carries the requested ship, which may still be null until resolveShipId
            // answers.
            val base = if (same) it.principles else ShipPrinciplesUiState(fleetId = fleetId, shipId = shipId)
            // The loading flag and the cleared error are applied to whichever base was chosen.
            it.copy(principles = base.copy(isLoading = true, errorMessage = null))
        }
        // A failure for a fleet the user has left is dropped.
        launchCatching({ current, message ->
            if (current.principles.fleetId != fleetId) current
            else current.copy(principles = current.principles.copy(isLoading = false, errorMessage = message))
        }) {
            // Turns a null or blank ship into a concrete id. This may cost one extra fleet-screen
            // request.
            val ship = resolveShipId(fleetId, shipId)
            // The principles are always loaded for a concrete ship id, never for null.
            val payload = repository.loadShipPrinciples(fleetId, ship)
            // The resolved ship is written back, so later mutations and the oath screen use the
            // same ship.
            update {
                // Only the fleet is checked, so the reply of an older request for another ship of
                // the same fleet can still land here.
                if (it.principles.fleetId != fleetId) it
                else it.copy(principles = it.principles.copy(shipId = ship, isLoading = false, payload = payload))
            }
        }
    }

    /**
     * Runs a command mutation, then reloads the fleet so the command screen and the fleet screen
     * show the change; the returned text becomes the snackbar message.
     */
    private fun commandMutation(fleetId: String, block: suspend () -> String) {
        // Sets the command slice busy before the launch, so a double tap is visible to the screen
        // at once.
        update { it.copy(command = it.command.copy(isSubmitting = true, errorMessage = null)) }
        // Any failure in the block or in the reload ends in commandFailure, which shows the error
        // on the command screen, not in the snackbar.
        launchCatching(::commandFailure) {
            // The block runs the mutation and returns the text to show. Its exception skips the
            // reload.
            val message = block()
            // The ship is read here, after the block, so a selection changed by the block (as in
            // createFleetShip) is used for the reload.
            val payload = repository.loadFleetScreen(fleetId, uiState.value.command.selectedShipId)
            // Applies the payload to the command slice, to the fleet slice when it shows the same
            // fleet, and to the home list.
            applyCommandPayload(fleetId, payload)
            // The busy flag is cleared only after the reload, so the screen never shows the old
            // detail as finished.
            update { it.copy(command = it.command.copy(isSubmitting = false), snackbarMessage = message) }
        }
    }

    /**
     * Clears both flags, so the same handler serves loads, where isLoading was set, and mutations,
     * where isSubmitting was set.
     */
    private fun commandFailure(current: GaltaFenUiState, message: String): GaltaFenUiState =
        current.copy(command = current.command.copy(isLoading = false, isSubmitting = false, errorMessage = message))

    /**
     * Shared by openFleet and reloadTalkOverview. It writes the fleet screen only for the fleet it
     * was loaded for.
     */
    private fun applyFleetPayload(fleetId: String, payload: FleetScreenPayload) {
        // One update keeps the fleet slice and the home summary consistent with the same payload.
        update {
            // A payload for a fleet that is no longer shown leaves the fleet slice unchanged but
            // still updates home.
            val fleet = if (it.fleet.fleetId != fleetId) {
                it.fleet
            } else {
                // The server's selectedShipId replaces the requested one, so a fallback ship
                // becomes the selection.
                it.fleet.copy(
                    isLoading = false,
                    errorMessage = null,
                    detail = payload.detail,
                    selectedShipId = payload.selectedShipId,
                    talkOverview = payload.talkOverview,
                    currentUserId = payload.detail.viewer.userId.takeIf { id -> id > 0 }
                        ?: payload.talkOverview?.currentUserId,
                )
            }
            // Home is synced even when the fleet slice has moved on, since its list entry belongs
            // to this fleet either way.
            it.copy(fleet = fleet, home = it.home.withFleetSynced(fleetId, payload))
        }
    }

    /**
     * Shared by openFleetCommand and commandMutation. It mirrors applyFleetPayload for the command
     * slice.
     */
    private fun applyCommandPayload(fleetId: String, payload: FleetScreenPayload) {
        // The command slice, the fleet slice and the home list are written in one update from one
        // payload.
        update {
            // A payload for another fleet leaves the command slice as it is.
            val command = if (it.command.fleetId != fleetId) {
                it.command
            } else {
                // isSubmitting is left alone here, because commandMutation clears it after this
                // call.
                it.command.copy(isLoading = false, detail = payload.detail, selectedShipId = payload.selectedShipId)
            }
            // The fleet screen of the same fleet sees the change too.
            val fleet = if (it.fleet.fleetId == fleetId) it.fleet.copy(detail = payload.detail) else it.fleet
            // Only detail is copied into the fleet slice, so the fleet screen's own ship selection
            // and talk overview stay.
            it.copy(command = command, fleet = fleet, home = it.home.withFleetSynced(fleetId, payload))
        }
    }

    /**
     * Only the home entry with this fleet's id is rebuilt by syncFleetSummary from the new detail.
     * The other entries are kept as they are.
     */
    private fun HomeUiState.withFleetSynced(fleetId: String, payload: FleetScreenPayload): HomeUiState =
        copy(fleets = fleets.map { summary -> if (summary.id == fleetId) syncFleetSummary(summary, payload.detail) else summary })

    // endregion

    // region Module openers

    fun openMission(fleetId: String) {
        // A mission slice for another fleet is replaced entirely, so one fleet's missions never
        // show under another fleet.
        update {
            // The same fleet keeps its snapshot visible while it reloads.
            val base = if (it.mission.fleetId == fleetId) it.mission else MissionUiState(fleetId = fleetId)
            // The loading flag is set before the launch, so the spinner shows at once.
            it.copy(mission = base.copy(isLoading = true, errorMessage = null))
        }
        // An error for a fleet the user has since left is dropped.
        launchCatching({ current, message ->
            if (current.mission.fleetId != fleetId) current
            else current.copy(mission = current.mission.copy(isLoading = false, errorMessage = message))
        }) {
            // Missions are loaded for the fleet only. No ship is involved.
            val snapshot = repository.loadMissions(fleetId)
            // The snapshot is kept only if the mission slice still shows this fleet.
            update {
                if (it.mission.fleetId != fleetId) it
                else it.copy(mission = it.mission.copy(isLoading = false, snapshot = snapshot))
            }
        }
    }

    /**
     * Same pattern as openMission, for the council votes of the fleet.
     */
    fun openCouncil(fleetId: String) {
        // The reuse is decided by the fleet id alone.
        update {
            val base = if (it.council.fleetId == fleetId) it.council else CouncilUiState(fleetId = fleetId)
            // Old votes stay visible while loading when the fleet is the same.
            it.copy(council = base.copy(isLoading = true, errorMessage = null))
        }
        // The error is dropped when the council slice has moved to another fleet.
        launchCatching({ current, message ->
            if (current.council.fleetId != fleetId) current
            else current.copy(council = current.council.copy(isLoading = false, errorMessage = message))
        }) {
            // Loads the fleet's votes, with no ship argument.
            val snapshot = repository.loadCouncil(fleetId)
            // Applied only to the fleet it was loaded for.
            update {
                if (it.council.fleetId != fleetId) it
                else it.copy(council = it.council.copy(isLoading = false, snapshot = snapshot))
            }
        }
    }

    /**
     * Same pattern as openMission, for the fleet's warnings.
     */
    fun openWarning(fleetId: String) {
        // The fleet id alone decides whether the warning slice is kept.
        update {
            val base = if (it.warning.fleetId == fleetId) it.warning else WarningUiState(fleetId = fleetId)
            // Old warnings stay visible while loading when the fleet is the same.
            it.copy(warning = base.copy(isLoading = true, errorMessage = null))
        }
        // The error is dropped for a fleet the user has left.
        launchCatching({ current, message ->
            if (current.warning.fleetId != fleetId) current
            else current.copy(warning = current.warning.copy(isLoading = false, errorMessage = message))
        }) {
            // entryType from the route does not take part in this load.
            val snapshot = repository.loadWarnings(fleetId)
            // Applied only to the fleet it was loaded for.
            update {
                if (it.warning.fleetId != fleetId) it
                else it.copy(warning = it.warning.copy(isLoading = false, snapshot = snapshot))
            }
        }
    }

    /**
     * Callers pass the notification's recipient filter, month filter and section in that order
     * (the salute route carries the same three); the 2-argument form opens the hub unfiltered.
     */
    fun openSalute(
        fleetId: String,
        shipId: String?,
        toUser: String? = null,
        month: String? = null,
        section: String = "hub",
    ) {
        // The slice is kept only for the same fleet and ship. The filters below are then replaced
        // by the new ones.
        update {
            // A null shipId matches only a slice that was also opened without a ship.
            val base = if (it.salute.fleetId == fleetId && it.salute.shipId == shipId) {
                it.salute
            } else {
                // A new fleet or ship starts from an empty salute slice.
                SaluteUiState(fleetId = fleetId, shipId = shipId)
            }
            // The filters are written before the load, so the asked check below can compare the
            // reply with the latest filters.
            it.copy(
                salute = base.copy(
                    isLoading = true,
                    errorMessage = null,
                    selectedToUser = toUser,
                    selectedMonth = month,
                    selectedSection = section,
                ),
            )
        }
        // Only the fleet is checked for errors, so a failed load still clears the spinner on
        // another ship of the same fleet.
        launchCatching({ current, message ->
            if (current.salute.fleetId != fleetId) current
            else current.copy(salute = current.salute.copy(isLoading = false, errorMessage = message))
        }) {
            // shipId is passed as it came in, possibly null. Unlike most openers, this one does
            // not resolve the ship.
            val snapshot = repository.loadSalute(fleetId, shipId, toUser, month)
            // The reply is applied only when the fleet, the ship and both filters are still the
            // ones it was loaded for.
            update {
                // A reply for filters the user has since changed is left for the newer load.
                val asked = it.salute.selectedToUser == toUser && it.salute.selectedMonth == month
                // Example: the user picks another month while a load runs. asked is false for the
                // older reply, so it is dropped, and the spinner stays on until the newer load
                // finishes.
                if (it.salute.fleetId != fleetId || it.salute.shipId != shipId || !asked) it
                else it.copy(salute = it.salute.copy(isLoading = false, snapshot = snapshot))
            }
        }
    }

    /**
     * The board slice is kept only for the same fleet and ship. The ship is resolved only inside
     * the coroutine.
     */
    fun openBoard(fleetId: String, shipId: String?) {
        update {
            // Matches on the ship as given, so opening without a ship after a resolved one starts
            // a fresh slice.
            val base = if (it.board.fleetId == fleetId && it.board.shipId == shipId) {
                it.board
            } else {
                // The new slice keeps the requested ship, possibly null, until resolution writes
                // the concrete one.
                BoardUiState(fleetId = fleetId, shipId = shipId)
            }
            // The spinner goes on and the last error goes away.
            it.copy(board = base.copy(isLoading = true, errorMessage = null))
        }
        // An error for another fleet's board is dropped.
        launchCatching({ current, message ->
            if (current.board.fleetId != fleetId) current
            else current.copy(board = current.board.copy(isLoading = false, errorMessage = message))
        }) {
            // Board requests always need a concrete ship, so a missing one is resolved first.
            val ship = resolveShipId(fleetId, shipId)
            // Loads the whole board snapshot that boardMutation later replaces after each change.
            val snapshot = repository.loadBoard(fleetId, ship)
            // The resolved ship is stored, and boardMutation reads board.shipId from here.
            update {
                // Only the fleet is checked before the snapshot is applied.
                if (it.board.fleetId != fleetId) it
                else it.copy(board = it.board.copy(shipId = ship, isLoading = false, snapshot = snapshot))
            }
        }
    }

    /**
     * Unlike the board, a call without a ship reuses the trading slice of the same fleet, and with
     * it the ship resolved last time.
     */
    fun openTrading(fleetId: String, shipId: String?) {
        update {
            // Example: the slice shows fleet "A" on ship "s1". openTrading("A", null) keeps it,
            // openTrading("A", "s2") starts fresh, and openTrading("B", null) starts fresh.
            val same = it.trading.fleetId == fleetId && (shipId == null || it.trading.shipId == shipId)
            // A fresh slice stores the requested ship, which may be null.
            val base = if (same) it.trading else TradingUiState(fleetId = fleetId, shipId = shipId)
            // The current snapshot stays visible while the reload runs.
            it.copy(trading = base.copy(isLoading = true, errorMessage = null))
        }
        // An error for a fleet the user has left is dropped.
        launchCatching({ current, message ->
            if (current.trading.fleetId != fleetId) current
            else current.copy(trading = current.trading.copy(isLoading = false, errorMessage = message))
        }) {
            // The slice's own ship is read at run time, after the update above. For a reused slice
            // it is the ship resolved on the last load.
            val ship = resolveShipId(fleetId, shipId ?: uiState.value.trading.shipId)
            // All trading data comes back in one snapshot for the fleet and the resolved ship.
            val snapshot = repository.loadTrading(fleetId, ship)
            // The resolved ship is written back, so later trading changes target the same ship.
            update {
                if (it.trading.fleetId != fleetId) it
                else it.copy(trading = it.trading.copy(shipId = ship, isLoading = false, snapshot = snapshot))
            }
        }
    }

    /**
     * The logbook is opened for the ship exactly as given. Unlike most openers, this one does not
     * resolve the ship before loading.
     */
    fun openLogbook(fleetId: String, shipId: String?) {
        update {
            // The same fleet and ship keep the loaded day, including the submit message, while
            // reloading.
            val base = if (it.logbook.fleetId == fleetId && it.logbook.shipId == shipId) {
                it.logbook
            } else {
                // For another fleet or ship the existing slice is copied, not replaced, so the
                // archive fields (archiveFleetId, archiveShipId, archiveReports) survive while the
                // day, the message and the captain's list are cleared.
                it.logbook.copy(
                    fleetId = fleetId,
                    shipId = shipId,
                    daily = null,
                    submitMessage = null,
                    captainReports = emptyList(),
                    captainReportsError = null,
                )
            }
            // The loading flag and the cleared error apply to both cases.
            it.copy(logbook = base.copy(isLoading = true, errorMessage = null))
        }
        // A failure for another fleet is dropped.
        launchCatching({ current, message ->
            if (current.logbook.fleetId != fleetId) current
            else current.copy(logbook = current.logbook.copy(isLoading = false, errorMessage = message))
        }) {
            // Without a date the repository loads its default day. selectLogbookDate passes one
            // explicitly.
            val daily = repository.loadDailyReport(fleetId, shipId)
            // The fleet and the ship both have to match, since a logbook day belongs to one ship.
            update {
                if (it.logbook.fleetId != fleetId || it.logbook.shipId != shipId) it
                else it.copy(logbook = it.logbook.copy(isLoading = false, daily = daily))
            }
        }
    }

    /**
     * The list uses its own isLoadingList flag, so the list and an open table can load at the same
     * time.
     */
    fun openShiftList(fleetId: String, shipId: String?) {
        update {
            // The whole shift slice, including the selected table and its rules, is kept only for
            // the same fleet and ship.
            val base = if (it.shift.fleetId == fleetId && it.shift.shipId == shipId) {
                it.shift
            } else {
                // A fresh slice clears the selected system, so a detail from another ship never
                // shows.
                ShiftUiState(fleetId = fleetId, shipId = shipId)
            }
            // Only the list flag is set. isLoadingDetail and isLoadingSettings stay as they are.
            it.copy(shift = base.copy(isLoadingList = true, errorMessage = null))
        }
        // A failure is written only while the shift slice still shows this fleet.
        launchCatching({ current, message ->
            if (current.shift.fleetId != fleetId) current
            else current.copy(shift = current.shift.copy(isLoadingList = false, errorMessage = message))
        }) {
            // Loads the tables for the ship as given, possibly null.
            val systems = repository.loadShiftSystems(fleetId, shipId)
            // Only the systems list changes. The open table's detail is not touched.
            update {
                if (it.shift.fleetId != fleetId) it
                else it.copy(shift = it.shift.copy(isLoadingList = false, systems = systems))
            }
        }
    }

    /** shiftId is the id of the shift system (table) to show. */
    fun openShiftDetail(fleetId: String, shiftId: String, spaceId: String?) {
        // The same fleet-and-ship reuse rule as the list, so going from the list into a table
        // keeps the list loaded.
        update {
            // spaceId is compared with shift.shipId, the same ship under another name.
            val base = if (it.shift.fleetId == fleetId && it.shift.shipId == spaceId) {
                it.shift
            } else {
                // A fresh slice for another ship, as in openShiftList.
                ShiftUiState(fleetId = fleetId, shipId = spaceId)
            }
            // The old table stays visible only when reopening the same system. Another system
            // starts with no detail, so a different table never flashes.
            val detail = base.detail.takeIf { base.selectedSystemId == shiftId }
            // selectedSystemId is set at once. The shift mutations read it as the target of every
            // change.
            it.copy(
                shift = base.copy(
                    selectedSystemId = shiftId,
                    detail = detail,
                    isLoadingDetail = true,
                    errorMessage = null,
                ),
            )
        }
        // Failures are matched on the system, not the fleet, since the user may open another table
        // of the same fleet.
        launchCatching({ current, message ->
            if (current.shift.selectedSystemId != shiftId) current
            else current.copy(shift = current.shift.copy(isLoadingDetail = false, errorMessage = message))
        }) {
            // The detail is loaded by system id and ship. The fleet is not sent.
            val detail = repository.loadShiftDetail(shiftId, spaceId)
            // A reply for a table the user has already left is dropped.
            update {
                if (it.shift.selectedSystemId != shiftId) it
                else it.copy(shift = it.shift.copy(isLoadingDetail = false, detail = detail))
            }
        }
    }

    /**
     * Settings need the system selected too, so opening them directly selects the system as
     * openShiftDetail does.
     */
    fun openShiftSettings(fleetId: String, systemId: String, shipId: String?) {
        update {
            val base = if (it.shift.fleetId == fleetId && it.shift.shipId == shipId) {
                it.shift
            } else {
                ShiftUiState(fleetId = fleetId, shipId = shipId)
            }
            // The settings use their own loading flag, so a detail load running at the same time
            // is not hidden.
            it.copy(shift = base.copy(selectedSystemId = systemId, isLoadingSettings = true, errorMessage = null))
        }
        // Errors are dropped when another system has been selected meanwhile.
        launchCatching({ current, message ->
            if (current.shift.selectedSystemId != systemId) current
            else current.copy(shift = current.shift.copy(isLoadingSettings = false, errorMessage = message))
        }) {
            // coroutineScope returns only when everything loadShiftSettingsPayload started has
            // finished, and a failure inside cancels the rest and reaches launchCatching. The ship
            // is resolved first, since the settings need a concrete one.
            val payload = coroutineScope { loadShiftSettingsPayload(repository, fleetId, resolveShipId(fleetId, shipId), systemId) }
            // The rules, tags, templates and members are replaced only for the system they were
            // loaded for.
            update {
                // A reply for another system leaves the state as it is.
                if (it.shift.selectedSystemId != systemId) {
                    it
                } else {
                    // The four settings lists are always replaced. The detail and the systems
                    // follow the rule in the comment below.
                    it.copy(
                        shift = it.shift.copy(
                            isLoadingSettings = false,
                            rules = payload.rules,
                            tags = payload.tags,
                            templates = payload.templates,
                            fleetMembers = payload.fleetMembers,
                            // A payload that carries the system and list replaces them; an empty one
                            // leaves what the detail and list screens loaded.
                            detail = payload.detail.takeIf { detail -> detail.id.isNotBlank() } ?: it.shift.detail,
                            systems = payload.systems.ifEmpty { it.shift.systems },
                        ),
                    )
                }
            }
        }
    }

    /**
     * The almanac slice is kept for the same fleet regardless of the ship, since calendars belong
     * to the fleet.
     */
    fun openAlmanacList(fleetId: String, shipId: String?) {
        // The ship is always overwritten, even on reuse, because later calls take it from the
        // slice.
        update {
            // A new fleet starts from an empty AlmanacUiState, which clears any open calendar.
            val base = if (it.almanac.fleetId == fleetId) it.almanac else AlmanacUiState(fleetId = fleetId)
            // The list uses its own flag, so an open calendar's detail can keep loading beside it.
            it.copy(almanac = base.copy(shipId = shipId, isLoadingList = true, errorMessage = null))
        }
        // A failure for a fleet the user has left is dropped.
        launchCatching({ current, message ->
            if (current.almanac.fleetId != fleetId) current
            else current.copy(almanac = current.almanac.copy(isLoadingList = false, errorMessage = message))
        }) {
            // Loads the calendar list by fleet alone. The ship is not sent.
            val list = repository.loadAlmanacCalendars(fleetId)
            // The list, the recoverable calendars and the viewer are replaced together.
            update {
                // A reply for another fleet changes nothing.
                if (it.almanac.fleetId != fleetId) {
                    it
                } else {
                    // The selected calendar and its events are left as they were.
                    it.copy(
                        almanac = it.almanac.copy(
                            isLoadingList = false,
                            calendars = list.calendars,
                            recoverableCalendars = list.recoverableCalendars,
                            viewer = list.viewer,
                        ),
                    )
                }
            }
        }
    }

    /**
     * Loads a calendar for the current month; reopening the calendar already shown keeps the
     * month the user moved to. Opening it from a ship counts as a visit.
     */
    fun openCalendar(fleetId: String, calendarId: String, shipId: String?) {
        // The previous almanac state is read before update, to decide whether the month shown
        // should be kept.
        val previous = uiState.value.almanac
        // Only the same calendar of the same fleet counts. Another calendar always opens on the
        // current month.
        val sameCalendar = previous.fleetId == fleetId && previous.selectedCalendarId == calendarId
        // The current month by the device clock and default time zone.
        val month = YearMonth.now()
        // A kept range must be non-blank. Otherwise the first day of the current month is used, in
        // ISO form ("yyyy-MM-dd").
        val rangeStart = previous.rangeStart.takeIf { sameCalendar && it.isNotBlank() } ?: month.atDay(1).toString()
        // The last day of the current month comes from YearMonth, so months of 28 to 31 days end
        // on the right day.
        val rangeEnd = previous.rangeEnd.takeIf { sameCalendar && it.isNotBlank() } ?: month.atEndOfMonth().toString()
        // The reset and the new range are written in one update, before the load starts.
        update {
            // Three cases: the same calendar keeps everything, another calendar of the same fleet
            // keeps the list and clears the calendar's own data, and another fleet starts over.
            val base = when {
                // The same calendar keeps its events on screen while the reload runs.
                sameCalendar -> it.almanac
                // Clears the detail, events, tags, templates and AI answer, so nothing of the last
                // calendar shows under the new title.
                it.almanac.fleetId == fleetId -> it.almanac.copy(
                    detail = null,
                    events = emptyList(),
                    tags = emptyList(),
                    templates = emptyList(),
                    aiSearchAnswer = null,
                    aiSearchModel = null,
                    aiSearchReferences = emptyList(),
                )
                else -> AlmanacUiState(fleetId = fleetId)
            }
            // The range is written here, and refreshAlmanacRange and almanacCalendarMutation read
            // it later.
            it.copy(
                almanac = base.copy(
                    shipId = shipId,
                    selectedCalendarId = calendarId,
                    isLoadingDetail = true,
                    errorMessage = null,
                    rangeStart = rangeStart,
                    rangeEnd = rangeEnd,
                ),
            )
        }
        // Failures are matched on the calendar id alone.
        launchCatching({ current, message ->
            if (current.almanac.selectedCalendarId != calendarId) current
            else current.copy(almanac = current.almanac.copy(isLoadingDetail = false, errorMessage = message))
        }) {
            // The range values are the ones computed above. A later month change runs its own
            // load.
            val payload = repository.loadAlmanacCalendar(fleetId, calendarId, rangeStart, rangeEnd)
            // The reply is applied only when the same fleet and calendar are still open.
            update {
                // A reply for a calendar the user has left is dropped.
                if (it.almanac.fleetId != fleetId || it.almanac.selectedCalendarId != calendarId) {
                    it
                } else {
                    // The detail, tags, templates and events are replaced together, as withPayload
                    // does for the other loads.
                    it.copy(
                        almanac = it.almanac.copy(
                            isLoadingDetail = false,
                            detail = payload.detail,
                            tags = payload.tags,
                            templates = payload.templates,
                            events = payload.events,
                        ),
                    )
                }
            }
            // The visit is counted only when the calendar was opened from a ship.
            if (shipId != null) {
                // Counting happens after the calendar is shown, and its failure is ignored.
                ignoringFailure { repository.recordAlmanacVisit(fleetId, calendarId, shipId) }
            }
        }
    }

    /** Loads the change history over the number of days last chosen (historyDays). */
    fun openAlmanacHistory(fleetId: String, calendarId: String, shipId: String?) {
        // The history has its own calendar id, so it can be open for a calendar other than the one
        // selected.
        update {
            // The almanac slice is kept for the same fleet. Another fleet starts fresh.
            val base = if (it.almanac.fleetId == fleetId) it.almanac else AlmanacUiState(fleetId = fleetId)
            // Rows are kept only for the same calendar. Another calendar starts with an empty
            // list, not with stale rows.
            val rows = base.historyRows.takeIf { base.historyCalendarId == calendarId }.orEmpty()
            // A null shipId keeps the ship already stored.
            it.copy(
                almanac = base.copy(
                    shipId = shipId ?: base.shipId,
                    historyCalendarId = calendarId,
                    historyRows = rows,
                    isLoadingHistory = true,
                    historyErrorMessage = null,
                ),
            )
        }
        // Read after the update above. refreshAlmanacHistory writes historyDays before it calls
        // this method, so the new span is used.
        val days = uiState.value.almanac.historyDays
        // The history has its own error field, so a history failure does not show on the calendar.
        launchCatching({ current, message ->
            if (current.almanac.historyCalendarId != calendarId) current
            else current.copy(almanac = current.almanac.copy(isLoadingHistory = false, historyErrorMessage = message))
        }) {
            // The span in days goes to the server, and only its rows are kept.
            val history = repository.loadAlmanacHistory(fleetId, calendarId, days)
            // A reply for another calendar's history is dropped.
            update {
                if (it.almanac.historyCalendarId != calendarId) it
                else it.copy(almanac = it.almanac.copy(isLoadingHistory = false, historyRows = history.rows))
            }
        }
    }

    /**
     * The notes slice is kept only for the same fleet, ship and room.
     */
    fun openTalkNotes(fleetId: String, spaceId: String, roomId: String) {
        // The title is chosen and the slice reset in one update.
        update {
            // All three ids must match before the old notes and title are reused.
            val same = it.talkNotes.fleetId == fleetId && it.talkNotes.shipId == spaceId && it.talkNotes.roomId == roomId
            // The notes response has no title, so it comes from the open room or the room list.
            val roomTitle = it.talk.detail?.room?.title?.takeIf { _ -> it.talk.roomId == roomId }
                ?: it.fleet.talkOverview?.rooms?.firstOrNull { room -> room.id == roomId }?.title
                ?: it.talkNotes.roomTitle.takeIf { _ -> same }
                ?: ""
            // A new room starts from an empty notes slice.
            val base = if (same) it.talkNotes else TalkNotesUiState(fleetId = fleetId, shipId = spaceId, roomId = roomId)
            // The title is set before loading, so the header shows while the notes load.
            it.copy(talkNotes = base.copy(roomTitle = roomTitle, isLoading = true, errorMessage = null))
        }
        // Errors are matched on the room id alone.
        launchCatching({ current, message ->
            if (current.talkNotes.roomId != roomId) current
            else current.copy(talkNotes = current.talkNotes.copy(isLoading = false, errorMessage = message))
        }) {
            // Returns both the live and the deleted notes, and whether the viewer may manage them.
            val notes = repository.loadTalkNotes(fleetId, spaceId, roomId)
            // Applied only while the same room's notes are open.
            update {
                if (it.talkNotes.roomId != roomId) {
                    it
                } else {
                    // The title chosen above stays. Only the lists and the permission change.
                    it.copy(
                        talkNotes = it.talkNotes.copy(
                            isLoading = false,
                            notes = notes.notes,
                            deletedNotes = notes.deletedNotes,
                            canManageChat = notes.canManageChat,
                        ),
                    )
                }
            }
        }
    }

    // endregion

    // region Talk

    /** Opening another room starts from an empty room state; reopening the same one keeps the draft. */
    fun openTalkRoom(fleetId: String, shipId: String, roomId: String) {
        // Reopening the same room (fleet, ship and room all equal) keeps its messages, draft and
        // search results while it reloads.
        update {
            // All three ids must match, since a room id alone is not taken to identify the room
            // across ships.
            val same = it.talk.fleetId == fleetId && it.talk.shipId == shipId && it.talk.roomId == roomId
            // Another room starts from an empty TalkUiState, which drops the previous room's
            // draft, search and ShiShi answer.
            val base = if (same) it.talk else TalkUiState(fleetId = fleetId, shipId = shipId, roomId = roomId)
            // The spinner goes on and the last error goes away.
            it.copy(talk = base.copy(isLoading = true, errorMessage = null))
        }
        // Errors are matched on the room id alone.
        launchCatching({ current, message ->
            if (current.talk.roomId != roomId) current
            else current.copy(talk = current.talk.copy(isLoading = false, errorMessage = message))
        }) {
            // Loads the room's detail and its newest messages in one payload.
            val payload = repository.loadTalkRoom(fleetId, shipId, roomId)
            // A reply for a room the user has left is dropped.
            update {
                if (it.talk.roomId != roomId) {
                    it
                } else {
                    // The loaded messages replace any older pages kept from the last visit.
                    it.copy(
                        talk = it.talk.copy(
                            isLoading = false,
                            detail = payload.detail,
                            messages = payload.messages,
                            currentUserId = it.fleet.currentUserId.takeIf { _ -> it.fleet.fleetId == fleetId }
                                ?: it.talk.currentUserId,
                        ),
                    )
                }
            }
        }
    }

    /** Opens (or creates) the 1:1 room with the user, loads it and hands its id to onOpened. */
    fun startDirectTalkRoom(fleetId: String, shipId: String, userId: Int, onOpened: (String) -> Unit) {
        // talkHubAction sets the fleet slice's busy flag, since this is started from the fleet
        // screen's member list.
        talkHubAction(fleetId) {
            // A reply without a room id counts as a failure. The message is shown in the snackbar
            // through talkHubAction.
            val roomId = repository.startDirectTalkRoom(fleetId, shipId, userId).roomId
                ?: throw IllegalStateException("個別談話室を開けませんでした。")
            // The fleet screen is reloaded first, so the new or reused room appears in its list.
            reloadTalkOverview(fleetId, shipId)
            // openTalkRoom starts its own coroutine, so the room is still loading when onOpened
            // navigates to it.
            openTalkRoom(fleetId, shipId, roomId)
            // The callback runs only after the overview reload succeeded.
            onOpened(roomId)
        }
    }

    /**
     * iconUrl is the URL from uploadTalkRoomIcon, or null for no icon.
     */
    fun createTalkGroup(
        fleetId: String,
        shipId: String,
        title: String,
        iconUrl: String?,
        userIds: List<Int>,
        onCreated: (String) -> Unit,
    ) {
        // A group is created with the given members. The reply supplies the new room's id.
        talkHubAction(fleetId) {
            val roomId = repository.createTalkGroup(fleetId, shipId, title, iconUrl, userIds).roomId
                ?: throw IllegalStateException("グループ談話室を作成できませんでした。")
            // Reload the room list before opening, so the fleet screen already lists the new
            // group.
            reloadTalkOverview(fleetId, shipId)
            // Loads the new room in the background while the caller navigates.
            openTalkRoom(fleetId, shipId, roomId)
            // Called after the create and the reload have succeeded, never on failure.
            onCreated(roomId)
        }
    }

    /**
     * Restores a room that was deleted from the ship's list.
     */
    fun restoreTalkRoom(fleetId: String, shipId: String, roomId: String) {
        // Busy flag and failure handling are those of the fleet screen's talk hub.
        talkHubAction(fleetId) {
            // Only the overview is reloaded afterwards. The restored room is not opened.
            repository.restoreTalkRoom(fleetId, shipId, roomId)
            reloadTalkOverview(fleetId, shipId)
            // The success message is written only after the reload.
            update { it.copy(snackbarMessage = "談話室を復元しました。") }
        }
    }

    /** Uploads a room icon image and hands its URL to onUploaded. */
    fun uploadTalkRoomIcon(fleetId: String, shipId: String, file: BinaryUploadPart, onUploaded: (String) -> Unit) {
        // The icon goes up through the attachment upload, marked with kind "icon".
        talkHubAction(fleetId) {
            // Only the first upload result is used. A missing or blank URL is a failure.
            val url = repository.uploadTalkAttachments(fleetId, shipId, listOf(file), kind = "icon")
                .firstOrNull()?.url?.takeIf { it.isNotBlank() }
                ?: throw IllegalStateException("談話室アイコンをアップロードできませんでした。")
            // The URL is handed back and nothing is saved. createTalkGroup or saveTalkRoomSettings
            // later sends it.
            onUploaded(url)
        }
    }

    /**
     * Called on each keystroke. It changes only the local draft, with no request.
     */
    fun updateDraft(value: String) {
        update { it.copy(talk = it.talk.copy(draft = value)) }
    }

    /**
     * Sends the draft of the open room with its attachments, which are uploaded first. Nothing is
     * sent when both the text and the attachments are empty. The draft is cleared only if it was
     * not edited while sending.
     */
    fun sendCurrentMessage(
        attachments: List<BinaryUploadPart>,
        parentId: String?,
        mentionUserIds: List<Int>,
        mentionsRoom: Boolean,
        mentionGroups: List<TalkMentionGroupRequest>,
    ) {
        // Nothing happens when no room is open.
        val room = openRoom() ?: return
        // The draft at send time is remembered, so the clear below can tell whether the user typed
        // more meanwhile.
        val sentDraft = uiState.value.talk.draft
        // Whitespace around the text is not sent, and a text of only spaces counts as empty.
        val body = sentDraft.trim()
        // With no text and no attachments there is no request and no state change.
        if (body.isEmpty() && attachments.isEmpty()) return
        // isSending is set even though the text box stays editable, and the existing draft stays
        // until the send succeeds.
        update { it.copy(talk = it.talk.copy(isSending = true, errorMessage = null)) }
        // On failure the draft stays as it is, so the user can retry.
        launchCatching({ current, message ->
            current.copy(talk = current.talk.copy(isSending = false, errorMessage = message))
        }) {
            // Attachments are uploaded before the message. A failed upload means the message is
            // not sent.
            val uploaded = if (attachments.isEmpty()) {
                emptyList()
            } else {
                // The upload returns references that go with the message below.
                repository.uploadTalkAttachments(room.fleetId, room.shipId, attachments)
            }
            // The message goes to the room captured at call time, even if the user has since
            // opened another room.
            val response = repository.sendMessage(
                room.fleetId,
                room.shipId,
                room.roomId,
                body,
                uploaded,
                parentId,
                mentionUserIds,
                mentionsRoom,
                mentionGroups,
            )
            // The reply is merged only while the same room is still open.
            updateTalk(room) {
                // Example: "hi" was sent while the user had typed "hi there". draft no longer
                // equals sentDraft, so "hi there" stays. Without the extra typing the box is
                // cleared.
                copy(
                    isSending = false,
                    messages = mergeMessages(messages, response.messages),
                    draft = if (draft == sentDraft) "" else draft,
                )
            }
        }
    }

    /** Loads the page before the oldest message shown. */
    fun loadOlderTalkMessages() {
        // No open room means nothing to page.
        val room = openRoom() ?: return
        // With no messages shown there is no anchor, and nothing is loaded.
        val oldest = uiState.value.talk.messages.firstOrNull() ?: return
        // Uses isLoadingOlder, so the screen can show a spinner at the top only.
        update { it.copy(talk = it.talk.copy(isLoadingOlder = true, errorMessage = null)) }
        // A failure keeps the messages already shown.
        launchCatching({ current, message ->
            current.copy(talk = current.talk.copy(isLoadingOlder = false, errorMessage = message))
        }) {
            // The oldest shown message's id is the cursor, so each call loads the page just before
            // it.
            val older = repository.loadOlderTalkMessages(room.fleetId, room.shipId, room.roomId, oldest.id)
            // The older page goes first, so messages of the same second keep the server's order.
            updateTalk(room) { copy(isLoadingOlder = false, messages = mergeMessages(older, messages)) }
        }
    }

    /**
     * The query is sent as given. An empty query is not filtered out here.
     */
    fun searchTalkRoom(query: String) {
        // A search needs an open room.
        val room = openRoom() ?: return
        // The search flag lets the screen show progress over the results list.
        update { it.copy(talk = it.talk.copy(isSearching = true, errorMessage = null)) }
        // A failed search keeps the old results.
        launchCatching({ current, message ->
            current.copy(talk = current.talk.copy(isSearching = false, errorMessage = message))
        }) {
            // Searches only the open room, on the server.
            val results = repository.searchTalkMessages(room.fleetId, room.shipId, room.roomId, query)
            // Results are stored apart from messages, so the timeline is not changed.
            updateTalk(room) { copy(isSearching = false, searchResults = results) }
        }
    }

    /**
     * Closing the search drops its results and stops the flag, even while a search is running.
     */
    fun clearTalkSearchResults() {
        // A search still running can write its results back afterwards, as long as the room is
        // still open.
        update { it.copy(talk = it.talk.copy(isSearching = false, searchResults = emptyList())) }
    }

    /**
     * The server decides whether the emoji is added or removed. The reply carries the changed
     * messages.
     */
    fun toggleTalkReaction(messageId: String, emoji: String) {
        val room = openRoom() ?: return
        // Reactions set no busy flag, so several can run at once. A failure only shows the error.
        launchCatching(::talkFailure) {
            // The reply is the list of changed messages, not the whole room.
            val updated = repository.reactToTalkMessage(room.fleetId, room.shipId, room.roomId, messageId, emoji)
            // mergeMessages swaps in the changed message by id and keeps the order by time.
            updateTalk(room) { copy(messages = mergeMessages(messages, updated)) }
        }
    }

    /**
     * Like reactions, a revoke has no busy flag.
     */
    fun revokeTalkMessage(messageId: String) {
        // Needs an open room.
        val room = openRoom() ?: return
        // Errors go to the talk slice only.
        launchCatching(::talkFailure) {
            // The server answers with the revoked message in its new state.
            val updated = repository.revokeTalkMessage(room.fleetId, room.shipId, room.roomId, messageId)
            // The revoked message replaces the shown one with the same id.
            updateTalk(room) { copy(messages = mergeMessages(messages, updated)) }
        }
    }

    /**
     * Forwards a message of the open room to another room of the ship, opens that room and hands
     * the forwarded message's id to onForwarded so the caller can focus it.
     */
    fun forwardTalkMessage(messageId: String, targetRoomId: String, comment: String, onForwarded: (String?) -> Unit) {
        // Forwarding needs the room the message comes from to be open.
        val room = openRoom() ?: return
        // talkAction sets isSubmittingAction for the source room while the forward runs.
        talkAction(room) {
            // The comment goes with the forwarded message to the target room.
            val response = repository.forwardTalkMessage(
                room.fleetId,
                room.shipId,
                room.roomId,
                messageId,
                targetRoomId,
                comment,
            )
            // A blank or missing title falls back to the plain message.
            val target = response.targetRoomTitle?.takeIf { it.isNotBlank() }
            // The message is written before the target room is opened.
            update {
                it.copy(snackbarMessage = if (target != null) "「$target」へ共有しました。" else "共有しました。")
            }
            // Opening the target room replaces the talk slice with that room's, so the source
            // room's draft and search results are gone.
            openTalkRoom(room.fleetId, room.shipId, targetRoomId)
            // The forwarded message's id may be null. The caller then has nothing to focus.
            onForwarded(response.messageId)
        }
    }

    /**
     * The title is sent as given. Any empty-title rule is the server's.
     */
    fun createTalkNoteFromMessage(messageId: String, title: String) {
        // Needs an open room.
        val room = openRoom() ?: return
        // talkAction blocks other actions of the room while the note is saved.
        talkAction(room) {
            // The reply is the changed messages, so a note mark shows on the message.
            val updated = repository.createTalkNoteFromMessage(room.fleetId, room.shipId, room.roomId, messageId, title)
            // Merged only while the same room is open.
            updateTalk(room) { copy(messages = mergeMessages(messages, updated)) }
            // The success message is written even if the user has left the room meanwhile.
            update { it.copy(snackbarMessage = "ノートに保存しました。") }
        }
    }

    /** Asks ShiShi about one message of the open room; the answer stays until cleared. */
    fun askTalkShishi(messageId: String, prompt: String, allowSearch: Boolean) {
        // Needs an open room.
        val room = openRoom() ?: return
        // The room's actions are blocked while ShiShi answers.
        talkAction(room) {
            // allowSearch goes to the server along with the prompt and the message.
            val response = repository.askTalkShishi(room.fleetId, room.shipId, room.roomId, messageId, prompt, allowSearch)
            // The answer and any messages it posted go in together.
            updateTalk(room) { copy(shishiResponse = response, messages = mergeMessages(messages, response.messages)) }
        }
    }

    /**
     * Clears only the answer. Messages ShiShi posted stay in the timeline.
     */
    fun clearTalkShishiResponse() {
        update { it.copy(talk = it.talk.copy(shishiResponse = null)) }
    }

    /**
     * Saves the settings form of the open room. Title and icon are sent only when they changed,
     * since only managers may change them; new members are added when any were picked. The room
     * is reloaded afterwards.
     */
    fun saveTalkRoomSettings(input: TalkRoomSettingsInput) {
        // Needs an open room.
        val room = openRoom() ?: return
        // The room shown now is captured before the launch and serves as the baseline for the
        // change checks.
        val current = uiState.value.talk.detail?.room
        // Each request below runs in turn, so a failure stops the later ones and skips the reload.
        talkAction(room) {
            // Without a loaded detail the title and icon are never sent. Inputs are compared
            // trimmed: "  Deck " against "Deck" counts as unchanged, though a changed title is
            // sent untrimmed.
            if (current != null && input.title.trim() != current.title) {
                repository.renameTalkRoom(room.fleetId, room.shipId, room.roomId, input.title)
            }
            // A room with no icon compares as "", so an empty input sends nothing.
            if (current != null && input.iconUrl.trim() != current.iconUrl.orEmpty()) {
                repository.updateTalkRoomIcon(room.fleetId, room.shipId, room.roomId, input.iconUrl)
            }
            // The preferences are the viewer's own and are always sent, every field of the form
            // each time.
            repository.updateTalkRoomPreferences(
                room.fleetId,
                room.shipId,
                room.roomId,
                input.notificationsEnabled,
                input.mentionOnly,
                input.isMuted,
                input.muteDailyEnabled,
                input.muteDailyStart,
                input.muteDailyEnd,
                input.isPinned,
                input.pinOrder,
                input.highlightMentionsOnly,
                input.senderModes,
            )
            // New members are sent only when some were picked.
            if (input.addMemberIds.isNotEmpty()) {
                repository.addTalkRoomMembers(room.fleetId, room.shipId, room.roomId, input.addMemberIds)
            }
            // The whole room is reloaded, so the new title, icon, preferences and members all
            // show.
            reloadTalkRoom(room)
            // The message comes after the reload succeeds.
            update { it.copy(snackbarMessage = "談話室設定を保存しました。") }
        }
    }

    /**
     * Removes the member from the open room only.
     */
    fun removeTalkRoomMember(userId: Int) {
        // Needs an open room.
        val room = openRoom() ?: return
        // Runs as a room action with its busy flag.
        talkAction(room) {
            // After this the room's member list is stale until the reload below.
            repository.removeTalkRoomMember(room.fleetId, room.shipId, room.roomId, userId)
            // A reload, not a local edit, so the server's member list is shown.
            reloadTalkRoom(room)
            // Shown after the reload.
            update { it.copy(snackbarMessage = "メンバーを外しました。") }
        }
    }

    /** After leaving, the room is closed and the room list reloaded. */
    fun leaveTalkRoom() {
        // Needs an open room.
        val room = openRoom() ?: return
        // Runs as a room action. A failure keeps the room open.
        talkAction(room) {
            // After leaving, the viewer can no longer load the room, so nothing of it is reloaded.
            repository.leaveTalkRoom(room.fleetId, room.shipId, room.roomId)
            // Clears the talk slice and reloads the fleet overview, so the room leaves the list.
            closeTalkRoom(room)
            // Shown after the list reload.
            update { it.copy(snackbarMessage = "談話室から抜けました。") }
        }
    }

    /** Callers pass the typed deletion reason, not a room id: the open room is deleted. */
    fun deleteTalkRoom(reason: String) {
        // The reason is sent with the delete.
        val room = openRoom() ?: return
        // A failure keeps the room open and shows the error.
        talkAction(room) {
            // The open room's ids are captured at call time.
            repository.deleteTalkRoom(room.fleetId, room.shipId, room.roomId, reason)
            // The room is closed and the list reloaded in the same way as after leaving.
            closeTalkRoom(room)
            // The success message follows the list reload.
            update { it.copy(snackbarMessage = "談話室を削除しました。") }
        }
    }

    /**
     * The room's ids captured at call time, so a reply can be matched against the room still open.
     */
    private data class TalkRoomRef(val fleetId: String, val shipId: String, val roomId: String)

    /**
     * Returns null when any of the three ids is missing, which every talk method takes as "no room
     * open".
     */
    private fun openRoom(): TalkRoomRef? {
        /**
         * Reads the state at the moment of the call, not later.
         */
        val talk = uiState.value.talk
        /**
         * Each "?: return null" leaves the function, not just the argument, so a partial room
         * gives null.
         */
        return TalkRoomRef(talk.fleetId ?: return null, talk.shipId ?: return null, talk.roomId ?: return null)
    }

    /** Changes the talk slice only while the same room is still open. */
    private fun updateTalk(room: TalkRoomRef, transform: TalkUiState.() -> TalkUiState) {
        // Compares room and fleet. When they differ the state is returned unchanged, so the
        // transform is skipped.
        update { if (it.talk.roomId != room.roomId || it.talk.fleetId != room.fleetId) it else it.copy(talk = it.talk.transform()) }
    }

    /**
     * Shared by the room actions that block each other: it sets isSubmittingAction, runs the block
     * and clears the flag.
     */
    private fun talkAction(room: TalkRoomRef, block: suspend () -> Unit) {
        // Goes through updateTalk, so the flag is set only while the captured room is open, which
        // it is at call time.
        updateTalk(room) { copy(isSubmittingAction = true, errorMessage = null) }
        // The failure handler writes into the talk slice without a room check, so it lands on
        // whatever room is open then.
        launchCatching({ current, message ->
            current.copy(talk = current.talk.copy(isSubmittingAction = false, errorMessage = message))
        }) {
            // Exceptions from the block go to the handler above, and the line below does not run.
            block()
            // Cleared only for the same room. A room opened meanwhile starts with the flag off
            // anyway.
            updateTalk(room) { copy(isSubmittingAction = false) }
        }
    }

    /**
     * Only the error changes. It has no flag to clear, since reactions and revokes set none.
     */
    private fun talkFailure(current: GaltaFenUiState, message: String): GaltaFenUiState =
        current.copy(talk = current.talk.copy(errorMessage = message))

    /**
     * Loads the room again and replaces its detail and messages. Draft and search stay.
     */
    private suspend fun reloadTalkRoom(room: TalkRoomRef) {
        // Runs inside the caller's coroutine, so its failure goes to the caller's handler.
        val payload = repository.loadTalkRoom(room.fleetId, room.shipId, room.roomId)
        // Older pages loaded earlier are dropped, since the payload replaces the message list.
        updateTalk(room) { copy(detail = payload.detail, messages = payload.messages) }
    }

    /**
     * Used after leaving or deleting, when the room no longer exists for the viewer.
     */
    private suspend fun closeTalkRoom(room: TalkRoomRef) {
        // The new state keeps fleet, ship and the viewer id but has no roomId, so openRoom returns
        // null until another room is opened.
        updateTalk(room) { TalkUiState(fleetId = fleetId, shipId = shipId, currentUserId = currentUserId) }
        // Reloads the fleet screen so the room leaves its list.
        reloadTalkOverview(room.fleetId, room.shipId)
    }

    /**
     * For actions started from the fleet screen's talk hub. The busy flag lives in the fleet
     * slice, not the talk slice.
     */
    private fun talkHubAction(fleetId: String, block: suspend () -> Unit) {
        // Set before the launch, so the hub blocks a second action at once.
        update { it.copy(fleet = it.fleet.copy(isSubmittingTalkAction = true)) }
        // On failure the error goes to the snackbar, since the hub has no error line of its own.
        launchCatching({ current, message ->
            current.copy(
                fleet = current.fleet.copy(isSubmittingTalkAction = false),
                snackbarMessage = message,
            )
        }) {
            // The finally clears the flag even when the block fails, before launchCatching's
            // handler runs.
            try {
                block()
            } finally {
                // Runs on success and on failure. On failure the handler sets the flag to false a
                // second time.
                update { it.copy(fleet = it.fleet.copy(isSubmittingTalkAction = false)) }
            }
        }
    }

    /**
     * Reloads the whole fleet screen for this ship and applies it through applyFleetPayload.
     */
    private suspend fun reloadTalkOverview(fleetId: String, shipId: String) {
        // The talk overview comes from the same payload, so the room list and the fleet detail
        // change together.
        applyFleetPayload(fleetId, repository.loadFleetScreen(fleetId, shipId))
    }

    /**
     * Replaces the messages with the same id and adds the new ones, in time order, so sending,
     * reacting and loading older pages all keep what is already shown.
     */
    private fun mergeMessages(current: List<TalkMessage>, incoming: List<TalkMessage>): List<TalkMessage> {
        // An empty reply keeps the same list instance.
        if (incoming.isEmpty()) return current
        // A set gives a fast id lookup for the filter below.
        val incomingIds = incoming.mapTo(HashSet()) { it.id }
        // Example: current [a at 1, b at 2] with incoming [b' at 2, c at 3] gives [a, b', c].
        // sortedBy is stable, so equal times keep their list order.
        return (current.filterNot { it.id in incomingIds } + incoming).sortedBy { it.createdAt }
    }

    // endregion

    // region Area F–H (talk): notes and moderation

    fun editTalkNote(noteId: String, title: String) = talkNotesMutation("ノートの名前を変えました。") { f, s, r ->
        repository.editTalkNote(f, s, r, noteId, title)
    }

    /**
     * The ids come from the notes slice, so the change goes to the room whose notes are open.
     */
    fun deleteTalkNote(noteId: String) = talkNotesMutation("ノートを削除しました。") { f, s, r ->
        repository.deleteTalkNote(f, s, r, noteId)
    }

    /**
     * Restores a note from the deleted list. The server's reply moves it back.
     */
    fun restoreTalkNote(noteId: String) = talkNotesMutation("ノートを復元しました。") { f, s, r ->
        repository.restoreTalkNote(f, s, r, noteId)
    }

    /** Loads the ship's shared policy, the member overrides and the reports. */
    fun openTalkModeration(fleetId: String, shipId: String) {
        // The moderation slice is kept only for the same fleet and ship.
        update {
            // Both ids must match before the old snapshot stays on screen.
            val same = it.talkModeration.fleetId == fleetId && it.talkModeration.shipId == shipId
            // A new ship starts with an empty slice.
            val base = if (same) it.talkModeration else TalkModerationUiState(fleetId = fleetId, shipId = shipId)
            // The spinner goes on and the last error goes away.
            it.copy(talkModeration = base.copy(isLoading = true, errorMessage = null))
        }
        // Errors are matched on the ship id alone.
        launchCatching({ current, message ->
            if (current.talkModeration.shipId != shipId) current
            else current.copy(talkModeration = current.talkModeration.copy(isLoading = false, errorMessage = message))
        }) {
            // coroutineScope waits for everything loadTalkModerationSnapshot starts, and turns a
            // failure in it into one exception for launchCatching.
            val snapshot = coroutineScope { loadTalkModerationSnapshot(repository, fleetId, shipId) }
            // The reply is applied only while the same fleet and ship are open.
            update {
                // A reply for another ship or fleet is dropped.
                if (it.talkModeration.shipId != shipId || it.talkModeration.fleetId != fleetId) it
                else it.copy(talkModeration = it.talkModeration.copy(isLoading = false, snapshot = snapshot))
            }
        }
    }

    /**
     * The shared policy covers the whole ship.
     */
    fun updateTalkSharedPolicy(rules: TalkPolicyRules) = talkModerationMutation("共通設定を保存しました。") { f, s ->
        repository.updateTalkSharedPolicy(f, s, rules)
    }

    /**
     * The member's own rules go in over the shared ones.
     */
    fun updateTalkMemberPolicy(userId: Int, rules: TalkPolicyRules) = talkModerationMutation("個別設定を保存しました。") { f, s ->
        repository.updateTalkMemberPolicy(f, s, userId, rules)
    }

    /**
     * Drops the member's own rules, so the shared policy applies to them again.
     */
    fun resetTalkMemberPolicy(userId: Int) = talkModerationMutation("個別設定を解除しました。") { f, s ->
        repository.resetTalkMemberPolicy(f, s, userId)
    }

    /** Runs a change on the open room's notes and shows the lists the server sends back. */
    private fun talkNotesMutation(done: String, block: suspend (String, String, String) -> TalkNotesResponse) {
        // Reads the ids from the notes slice, so only notes already opened can be changed.
        val notes = uiState.value.talkNotes
        // Without an open notes screen nothing happens.
        val fleetId = notes.fleetId ?: return
        // The ship is required too.
        val shipId = notes.shipId ?: return
        // The room is required too.
        val roomId = notes.roomId ?: return
        // isSubmitting blocks the notes form while the change runs.
        update { it.copy(talkNotes = it.talkNotes.copy(isSubmitting = true, errorMessage = null)) }
        // A failure keeps the lists shown and shows the error on the notes screen.
        launchCatching({ current, message ->
            current.copy(talkNotes = current.talkNotes.copy(isSubmitting = false, errorMessage = message))
        }) {
            // The block gets the ids captured at call time, so the change targets that room even
            // if another opens meanwhile.
            val response = block(fleetId, shipId, roomId)
            // The server's lists replace the shown ones, so there is no separate reload.
            update {
                // A reply for another room is dropped, and its flag is left as the newer room has
                // it.
                if (it.talkNotes.roomId != roomId) {
                    it
                } else {
                    // The success message is written together with the new lists.
                    it.copy(
                        talkNotes = it.talkNotes.copy(
                            isSubmitting = false,
                            notes = response.notes,
                            deletedNotes = response.deletedNotes,
                            canManageChat = response.canManageChat,
                        ),
                        snackbarMessage = done,
                    )
                }
            }
        }
    }

    /** Saves a policy change of the open ship; the policies the server sends back replace the shown ones. */
    private fun talkModerationMutation(done: String, block: suspend (String, String) -> TalkModerationPolicyResponse) {
        // Reads the ids of the ship whose moderation is open.
        val moderation = uiState.value.talkModeration
        // Without an open moderation screen nothing happens.
        val fleetId = moderation.fleetId ?: return
        // The ship is required too.
        val shipId = moderation.shipId ?: return
        // The form is blocked while saving.
        update { it.copy(talkModeration = it.talkModeration.copy(isSubmitting = true, errorMessage = null)) }
        // A failure keeps the shown policies.
        launchCatching({ current, message ->
            current.copy(talkModeration = current.talkModeration.copy(isSubmitting = false, errorMessage = message))
        }) {
            // The reply carries the policies only, not the reports.
            val policies = block(fleetId, shipId)
            // Applied only while the same ship is open.
            update {
                // A reply for another ship is dropped.
                if (it.talkModeration.shipId != shipId) {
                    it
                } else {
                    // Only the three policy fields are replaced. The reports of the loaded
                    // snapshot stay. Without a snapshot, a default one carries just the policies.
                    val snapshot = (it.talkModeration.snapshot ?: TalkModerationSnapshotResponse()).copy(
                        policy = policies.policy,
                        memberPolicies = policies.memberPolicies,
                        shipMembers = policies.shipMembers,
                    )
                    // The new snapshot and the message go in together.
                    it.copy(
                        talkModeration = it.talkModeration.copy(isSubmitting = false, snapshot = snapshot),
                        snackbarMessage = done,
                    )
                }
            }
        }
    }

    // endregion

    // region Trading

    fun distributeTradingPoints(
        fleetId: String,
        shipId: String?,
        targetUserId: Int,
        fortuneChange: Int,
        cursedChange: Int,
        reason: String,
    ) = tradingMutation(fleetId, shipId) { ship ->
        repository.distributePoints(fleetId, ship, targetUserId, fortuneChange, cursedChange, reason)
        "ポイントを配分しました。"
    }

    /**
     * manualCoinValue goes with the mode as given. The server decides when it applies.
     */
    fun setTradingRateMode(fleetId: String, shipId: String?, mode: String, manualCoinValue: Double?) =
        tradingMutation(fleetId, shipId) { ship ->
            repository.setRateMode(fleetId, ship, mode, manualCoinValue)
            "報酬レート設定を保存しました。"
        }

    /**
     * The rows replace the rate inputs on the server, and the snapshot reload shows the result.
     */
    fun updateTradingRateInputs(fleetId: String, shipId: String?, inputs: List<UpdateRateInputRow>) =
        tradingMutation(fleetId, shipId) { ship ->
            repository.updateRateInputs(fleetId, ship, inputs)
            "平均（基本）給与を保存しました。"
        }

    /**
     * scope is passed through as given.
     */
    fun setTradingMoneyVisibility(fleetId: String, shipId: String?, scope: String) =
        tradingMutation(fleetId, shipId) { ship ->
            repository.setTradingMoneyVisibility(fleetId, ship, scope)
            "金額の公開範囲を更新しました。"
        }

    /**
     * A suggestion is only computed, not saved, so the snapshot is not reloaded.
     */
    fun suggestTradingMonthlyReward(fleetId: String, shipId: String?, month: String) {
        // Uses the trading busy flag, so other trading actions wait.
        update { it.copy(trading = it.trading.copy(isSubmitting = true, errorMessage = null)) }
        // A failure clears the flag and shows the error on the trading screen.
        launchCatching(::tradingFailure) {
            // The ship falls back to the trading slice's ship, as tradingMutation does.
            val ship = resolveShipId(fleetId, shipId ?: uiState.value.trading.shipId)
            // The month goes out as given.
            val suggestion = repository.suggestMonthlyReward(fleetId, ship, month)
            // The suggestion stays in the state for shareTradingMonthlyReward to send back.
            update { it.copy(trading = it.trading.copy(isSubmitting = false, rewardSuggestion = suggestion)) }
        }
    }

    /**
     * The suggestion computed before goes back to the server with the recipients.
     */
    fun shareTradingMonthlyReward(
        fleetId: String,
        shipId: String?,
        recipientUserIds: List<Int>,
        note: String,
        suggestion: MonthlyRewardSuggestion,
    ) = tradingMutation(fleetId, shipId) { ship ->
        val result = repository.shareMonthlyReward(fleetId, ship, recipientUserIds, note, suggestion)
        "報酬提案を${result.sharedCount}人に共有しました。"
    }

    /** Runs a trading change on the resolved ship, then reloads the trading snapshot. */
    private fun tradingMutation(fleetId: String, shipId: String?, block: suspend (String) -> String) {
        // Sets the busy flag before the launch.
        update { it.copy(trading = it.trading.copy(isSubmitting = true, errorMessage = null)) }
        // tradingFailure clears the flag and sets the error.
        launchCatching(::tradingFailure) {
            // The ship is resolved inside the coroutine: the caller's ship, then the trading
            // slice's ship, then resolveShipId's fallbacks.
            val ship = resolveShipId(fleetId, shipId ?: uiState.value.trading.shipId)
            // The block gets the resolved ship. Some blocks ignore it and send only the fleet.
            val message = block(ship)
            // The snapshot is reloaded on the same resolved ship.
            val snapshot = repository.loadTrading(fleetId, ship)
            // The flag is cleared in both branches.
            update {
                // The snapshot and the ship are stored only while the trading slice shows this
                // fleet.
                val trading = if (it.trading.fleetId == fleetId) {
                    it.trading.copy(isSubmitting = false, shipId = ship, snapshot = snapshot)
                } else {
                    it.trading.copy(isSubmitting = false)
                }
                // The success message is shown in both cases.
                it.copy(trading = trading, snackbarMessage = message)
            }
        }
    }

    /**
     * Shared by all trading actions. It clears the busy flag and shows the error on the screen.
     */
    private fun tradingFailure(current: GaltaFenUiState, message: String): GaltaFenUiState =
        current.copy(trading = current.trading.copy(isSubmitting = false, errorMessage = message))

    // endregion

    // region Shifts (area L)

    /** The server refuses a blank title or a month that is not "yyyy-MM"; its message shows on the list. */
    fun createShiftSystem(title: String, targetMonth: String) {
        // Creating a table needs an open shift slice for its fleet.
        val fleetId = uiState.value.shift.fleetId ?: return
        // No detail reload, since the new table is not the one open.
        shiftMutation(reloadDetail = false) { shift ->
            val ship = resolveShipId(fleetId, shift.shipId)
            // The table is created on the resolved ship, and the title and month are sent trimmed.
            repository.createShiftSystem(fleetId, ship, title.trim(), targetMonth.trim())
            // The list is reloaded for the slice's ship as stored, possibly null, as openShiftList
            // loads it.
            val systems = repository.loadShiftSystems(fleetId, shift.shipId)
            // The new list is applied only while the slice shows the same fleet.
            update { if (it.shift.fleetId != fleetId) it else it.copy(shift = it.shift.copy(systems = systems)) }
            "当直表を作成しました。"
        }
    }

    /**
     * The name is trimmed, and the ship goes with it from the slice.
     */
    fun addShiftEmployee(name: String) = shiftSystemMutation { shift, systemId ->
        repository.createShiftEmployee(systemId, name.trim(), shift.shipId)
        "船員を追加しました。"
    }

    /**
     * Deletes the crew row from the open table. The detail reload shows the result.
     */
    fun removeShiftEmployee(employeeId: String) = shiftSystemMutation { _, systemId ->
        repository.deleteShiftEmployee(systemId, employeeId)
        "船員を削除しました。"
    }

    /** A null [editingShiftId] adds an assignment; otherwise only its times and type change. */
    fun saveShiftAssignment(
        employeeId: String,
        date: String,
        startTime: String,
        endTime: String,
        assignmentType: String,
        editingShiftId: String?,
    ) = shiftSystemMutation { _, systemId ->
        if (editingShiftId == null) {
            // Only a new assignment sends the employee and the date.
            repository.createShiftAssignment(systemId, employeeId, date.trim(), startTime, endTime, assignmentType)
            "勤務を登録しました。"
        } else {
            // An edit sends only the times and the type. The employee and the date cannot change
            // here.
            repository.updateShiftAssignment(systemId, editingShiftId, startTime, endTime, assignmentType)
            "勤務を更新しました。"
        }
    }

    /**
     * Deletes one assignment of the open table.
     */
    fun deleteShiftAssignment(shiftId: String) = shiftSystemMutation { _, systemId ->
        repository.deleteShiftAssignment(systemId, shiftId)
        "勤務を削除しました。"
    }

    /**
     * Deletes one request after another. If one fails, the earlier ones stay deleted, the rest are
     * not tried and the table is not reloaded. The count in the message is the number asked for.
     */
    fun deleteShiftAssignments(shiftIds: List<String>) = shiftSystemMutation { _, systemId ->
        shiftIds.forEach { repository.deleteShiftAssignment(systemId, it) }
        "${shiftIds.size} 件の勤務をクリアしました。"
    }

    /** The titles of the fleet's almanac events in the table's month, by day ("yyyy-MM-dd"). */
    fun loadShiftScheduleTitles() {
        // Reads the slice at call time.
        val shift = uiState.value.shift
        // Needs a fleet.
        val fleetId = shift.fleetId ?: return
        // Uses the open table's month. A missing or unparsable month falls back to the current
        // one.
        val month = shift.detail?.targetMonth?.let { runCatching { YearMonth.parse(it) }.getOrNull() } ?: YearMonth.now()
        // Uses its own flag, isLoadingSchedules.
        update { it.copy(shift = it.shift.copy(isLoadingSchedules = true)) }
        // A failure shows the error and keeps any earlier titles.
        launchCatching({ current, message ->
            current.copy(shift = current.shift.copy(isLoadingSchedules = false, errorMessage = message))
        }) {
            // The first day of the month, in ISO form.
            val from = month.atDay(1).toString()
            // The last day of the month, in ISO form.
            val to = month.atEndOfMonth().toString()
            // Built from nothing, so titles of an earlier month do not stay.
            val titles = mutableMapOf<String, MutableList<String>>()
            // One events request for each calendar, in turn. The first ten characters of startAt
            // are the "yyyy-MM-dd" day key, and titles from several calendars on one day end up in
            // one list.
            repository.loadAlmanacCalendars(fleetId).calendars.forEach { calendar ->
                repository.loadAlmanacEvents(fleetId, calendar.id, from, to).forEach { event ->
                    titles.getOrPut(event.startAt.take(10)) { mutableListOf() } += event.title
                }
            }
            // The map is written without a fleet check, so it lands on whatever slice is open when
            // the requests finish.
            update { it.copy(shift = it.shift.copy(isLoadingSchedules = false, scheduleTitlesByDate = titles)) }
        }
    }

    /**
     * No detail reload, since a tag changes only the tag list.
     */
    fun createShiftTag(name: String, color: String) = shiftSystemMutation(reloadDetail = false) { _, systemId ->
        val tag = repository.createShiftTag(systemId, name, color)
        // The new tag is added locally instead of reloading the tags.
        update { it.copy(shift = it.shift.copy(tags = it.shift.tags + tag)) }
        "タグを追加しました。"
    }

    /** [includeUserId] sends the link even when [userId] is null, which unlinks the crew row. */
    fun updateShiftEmployeeSettings(employeeId: String, attributes: List<String>, userId: Int?, includeUserId: Boolean) =
        shiftSystemMutation { _, systemId ->
            repository.updateShiftEmployee(systemId, employeeId, null, null, attributes, userId, includeUserId)
            "船員設定を保存しました。"
        }

    /** [doneMessage] is the screen's own word for the save, shown once the rules are stored. */
    fun saveShiftRules(requests: List<ShiftRuleMutationRequest>, doneMessage: String) =
        shiftSystemMutation(reloadDetail = false) { _, systemId ->
            repository.saveShiftRules(requests, systemId)
            // The rules are loaded again after saving, so what the server stored is shown.
            val rules = repository.loadShiftRules(systemId)
            // The rules are written without a system check.
            update { it.copy(shift = it.shift.copy(rules = rules)) }
            // The caller's own text becomes the snackbar message.
            doneMessage
        }

    /**
     * No detail reload, since the table itself does not change.
     */
    fun saveShiftTemplate(name: String) = shiftSystemMutation(reloadDetail = false) { shift, systemId ->
        repository.saveShiftTemplate(systemId, name)
        // Templates are listed by fleet and ship, not by system.
        val templates = repository.loadShiftTemplates(shift.fleetId.orEmpty(), shift.shipId)
        update { it.copy(shift = it.shift.copy(templates = templates)) }
        "テンプレートを保存しました。"
    }

    /**
     * Reloads the detail of the selected system, not of targetSystemId, so it shows the result
     * only when the two are the same.
     */
    fun applyShiftTemplate(templateId: String, targetSystemId: String) = shiftSystemMutation { _, _ ->
        repository.applyShiftTemplate(templateId, targetSystemId)
        "テンプレートを適用しました。"
    }

    /**
     * The copy is a new table, so the open one is not reloaded.
     */
    fun duplicateShiftSystem(title: String, targetMonth: String) = shiftSystemMutation(reloadDetail = false) { shift, systemId ->
        val copy = repository.duplicateShiftSystem(systemId, title, targetMonth.trim())
        // The list reload shows the copy among the tables.
        val systems = repository.loadShiftSystems(shift.fleetId.orEmpty(), shift.shipId)
        // Written without a fleet check.
        update { it.copy(shift = it.shift.copy(systems = systems)) }
        "「${copy.title}」を作成しました。"
    }

    /**
     * Only the reported count is shown. Nothing is reloaded.
     */
    fun notifyShiftCrew(month: String) = shiftSystemMutation(reloadDetail = false) { shift, systemId ->
        val result = repository.notifyShiftCrew(systemId, month.trim(), shift.shipId)
        "${result.notifiedCount} 名に通知しました。"
    }

    /** The PDF waits in pendingPdfExport until the screen saves or shares it. */
    fun exportShiftPdf(month: String, cellMetrics: List<String>, summaryMetrics: List<String>) {
        // Needs a selected table.
        val systemId = uiState.value.shift.selectedSystemId ?: return
        // Uses its own flag, isExportingPdf.
        update { it.copy(shift = it.shift.copy(isExportingPdf = true, errorMessage = null)) }
        // A failure clears the flag and shows the error.
        launchCatching({ current, message ->
            current.copy(shift = current.shift.copy(isExportingPdf = false, errorMessage = message))
        }) {
            // The metrics lists go to the server as given.
            val payload = repository.exportShiftPdf(systemId, month.trim(), cellMetrics, summaryMetrics)
            // The payload waits in the state. The screen clears it with clearPendingShiftPdfExport
            // after using it.
            update { it.copy(shift = it.shift.copy(isExportingPdf = false, pendingPdfExport = payload)) }
        }
    }

    /**
     * Called after the screen has saved or shared the PDF, so it is not offered again.
     */
    fun clearPendingShiftPdfExport() {
        update { it.copy(shift = it.shift.copy(pendingPdfExport = null)) }
    }

    /**
     * Asks about the selected table's month. It changes nothing by itself.
     */
    fun consultShiftShishi(month: String, message: String, ignoreRuleDates: List<String>) {
        // Needs a selected table.
        val systemId = uiState.value.shift.selectedSystemId ?: return
        // Uses its own flag, isConsulting.
        update { it.copy(shift = it.shift.copy(isConsulting = true, errorMessage = null)) }
        // The failure shows on the shift screen.
        launchCatching({ current, error ->
            current.copy(shift = current.shift.copy(isConsulting = false, errorMessage = error))
        }) {
            // ignoreRuleDates goes with the question as given.
            val response = repository.consultShiftShishi(systemId, month.trim(), message, ignoreRuleDates)
            // The answer stays until it is cleared or its actions are applied.
            update { it.copy(shift = it.shift.copy(isConsulting = false, consultResponse = response)) }
        }
    }

    /**
     * Applies the actions picked from a ShiShi answer to the selected table.
     */
    fun applyShiftConsultActions(actions: List<ShiftConsultAction>) {
        // The slice is captured for the ship used in the reload below.
        val shift = uiState.value.shift
        // Needs a selected table.
        val systemId = shift.selectedSystemId ?: return
        // Uses its own flag, isApplyingConsultActions.
        update { it.copy(shift = it.shift.copy(isApplyingConsultActions = true, errorMessage = null)) }
        // A failure keeps the answer, so the actions can be tried again.
        launchCatching({ current, error ->
            current.copy(shift = current.shift.copy(isApplyingConsultActions = false, errorMessage = error))
        }) {
            // The server's answer text becomes the snackbar message.
            val response = repository.applyShiftConsultActions(systemId, actions)
            // The table is reloaded so the applied changes show.
            val detail = repository.loadShiftDetail(systemId, shift.shipId)
            // The answer is dropped after applying, so its actions cannot be applied twice.
            update {
                it.copy(
                    shift = it.shift.copy(isApplyingConsultActions = false, consultResponse = null, detail = detail),
                    snackbarMessage = response.answer,
                )
            }
        }
    }

    /**
     * Closes the answer without applying anything.
     */
    fun clearShiftConsultResponse() {
        update { it.copy(shift = it.shift.copy(consultResponse = null)) }
    }

    /**
     * Runs the planner for [month]; a reply to its suggestions goes with the picked ids, the reply
     * text and the planner state of the last response.
     */
    fun runShiftShishiPlanner(month: String, ignoreRuleDates: List<String>, responseText: String?, suggestionIds: List<String>) {
        // The slice is captured, so the last planner state is the one shown when the call was
        // made.
        val shift = uiState.value.shift
        // Needs a selected table.
        val systemId = shift.selectedSystemId ?: return
        // Uses its own flag, isRunningPlanner.
        update { it.copy(shift = it.shift.copy(isRunningPlanner = true, errorMessage = null)) }
        // A failure keeps the previous planner response.
        launchCatching({ current, error ->
            current.copy(shift = current.shift.copy(isRunningPlanner = false, errorMessage = error))
        }) {
            // The arguments are named, and watchType is fixed to "plannedTimeRange".
            val response = repository.runShiftShishiPlanner(
                suggestionIds = suggestionIds,
                systemId = systemId,
                month = month.trim(),
                watchType = "plannedTimeRange",
                responseText = responseText,
                suggestionId = null,
                plannerState = shift.plannerResponse?.plannerState.takeIf { suggestionIds.isNotEmpty() || !responseText.isNullOrBlank() },
                ignoreRuleDates = ignoreRuleDates,
            )
            // The table is reloaded after each run, since the planner may change it.
            val detail = repository.loadShiftDetail(systemId, shift.shipId)
            // The new response replaces the old one, and its planner state is what the next reply
            // sends.
            update { it.copy(shift = it.shift.copy(isRunningPlanner = false, plannerResponse = response, detail = detail)) }
        }
    }

    /**
     * Drops the response. The next run sends no planner state.
     */
    fun clearShiftPlannerResponse() {
        update { it.copy(shift = it.shift.copy(plannerResponse = null)) }
    }

    /**
     * The table id is captured at call time, so the change targets the table open then.
     */
    private fun shiftSystemMutation(
        reloadDetail: Boolean = true,
        block: suspend (ShiftUiState, String) -> String,
    ) {
        // Without a selected table nothing happens.
        val systemId = uiState.value.shift.selectedSystemId ?: return
        // The block gets the slice and the captured id.
        shiftMutation(reloadDetail) { shift -> block(shift, systemId) }
    }

    /** Marks the slice submitting, runs [block], reloads the open table and shows the block's message. */
    private fun shiftMutation(reloadDetail: Boolean, block: suspend (ShiftUiState) -> String) {
        // The slice is captured before the launch, so its ship and system are those of the moment
        // of the call.
        val shift = uiState.value.shift
        // One busy flag is shared by all shift changes.
        update { it.copy(shift = it.shift.copy(isSubmitting = true, errorMessage = null)) }
        // A failure clears the flag and shows the error on the shift screen.
        launchCatching({ current, message ->
            current.copy(shift = current.shift.copy(isSubmitting = false, errorMessage = message))
        }) {
            // The block runs the change and returns the text.
            val message = block(shift)
            // The table taken from the captured slice, which may be null for createShiftSystem.
            val systemId = shift.selectedSystemId
            // The detail is reloaded only when asked for and when a table is open.
            val detail = if (reloadDetail && systemId != null) repository.loadShiftDetail(systemId, shift.shipId) else null
            // The flag is cleared in every case.
            update {
                // Example: table "t1" was open at the call but "t2" is open now. same is false, so
                // t2's detail stays and t1's reload is dropped.
                val same = it.shift.selectedSystemId == systemId
                it.copy(
                    shift = it.shift.copy(isSubmitting = false, detail = detail?.takeIf { same } ?: it.shift.detail),
                    snackbarMessage = message,
                )
            }
        }
    }

    // endregion

    // region Avatar studio

    fun openAvatarStudio() {
        // The avatar studio has one slice, since it does not depend on a fleet.
        update { it.copy(avatarStudio = it.avatarStudio.copy(isLoading = true, errorMessage = null)) }
        // A failure keeps the shown payload.
        launchCatching({ current, message ->
            current.copy(avatarStudio = current.avatarStudio.copy(isLoading = false, errorMessage = message))
        }) {
            // Loads the whole studio payload.
            val payload = repository.loadAvatarStudio()
            // Replaces the payload as a whole.
            update { it.copy(avatarStudio = it.avatarStudio.copy(isLoading = false, payload = payload)) }
        }
    }

    /**
     * Like every avatarMutation, only the studio part of the payload is replaced.
     */
    fun setAvatarGender(gender: String) = avatarMutation { repository.setAvatarGender(gender) }

    /**
     * Callers pass the slot first and the colour item second; null (the "none" chip) takes the
     * colour off and goes out as an empty id.
     */
    fun equipAvatarColor(slot: String, colorItemId: String?) = avatarMutation {
        // A null item goes out as an empty id, which takes the colour off.
        repository.equipAvatarColor(slot, colorItemId.orEmpty())
    }

    /**
     * Chooses which archived image the studio uses.
     */
    fun selectAvatarArchive(archiveId: String) = avatarMutation { repository.selectAvatarArchive(archiveId) }

    /**
     * Each block returns the new studio state.
     */
    private fun avatarMutation(block: suspend () -> AvatarStudioStatePayload) {
        // Blocks the studio while the change runs.
        update { it.copy(avatarStudio = it.avatarStudio.copy(isSubmitting = true, errorMessage = null)) }
        // A failure keeps the shown state.
        launchCatching({ current, message ->
            current.copy(avatarStudio = current.avatarStudio.copy(isSubmitting = false, errorMessage = message))
        }) {
            // The block's result replaces the studio part below.
            val studio = block()
            // The rest of the payload stays as loaded.
            update {
                // Without a loaded payload a default one is made to carry the studio.
                val payload = (it.avatarStudio.payload ?: AvatarStudioPayloadResponse()).copy(studio = studio)
                // The flag and the payload change in the same write.
                it.copy(avatarStudio = it.avatarStudio.copy(isSubmitting = false, payload = payload))
            }
        }
    }

    // endregion

    // region Area P–R: missions, council votes, warnings

    fun createMission(
        fleetId: String,
        title: String,
        description: String,
        participantCount: Int,
        deadline: String?,
        rewardType: String,
        rewardAmount: Int?,
        rewardDescription: String?,
        selectedUsernames: List<String>,
    ) = missionMutation(fleetId) {
        // The server's message is preferred, with a fixed text when it sends none.
        repository.createMission(
            fleetId, title, description, participantCount, deadline, rewardType, rewardAmount, rewardDescription, selectedUsernames,
        ).message ?: "ミッションを作成しました。"
    }

    /**
     * The same message rule as createMission.
     */
    fun acceptMission(fleetId: String, missionId: String) = missionMutation(fleetId) {
        repository.acceptMission(fleetId, missionId).message ?: "ミッションに参加しました。"
    }

    /**
     * The server's message is preferred.
     */
    fun rejectMission(fleetId: String, missionId: String) = missionMutation(fleetId) {
        repository.rejectMission(fleetId, missionId).message ?: "ミッションを辞退しました。"
    }

    /**
     * The server's message is preferred.
     */
    fun startMission(fleetId: String, missionId: String) = missionMutation(fleetId) {
        repository.startMission(fleetId, missionId).message ?: "ミッションを開始しました。"
    }

    /**
     * Here the fixed text comes first and the server's message, if any, is added after it.
     */
    fun addMissionProgress(fleetId: String, missionId: String, content: String) = missionMutation(fleetId) {
        "進捗報告を追加しました。" + repository.addMissionProgress(fleetId, missionId, content).message.orEmpty()
    }

    /**
     * The requested deadline goes out as given.
     */
    fun requestMissionExtension(fleetId: String, missionId: String, requestedDeadline: String, reason: String) =
        missionMutation(fleetId) {
            // The server's message is preferred.
            repository.requestMissionExtension(fleetId, missionId, requestedDeadline, reason).message ?: "期限延長を依頼しました。"
        }

    /**
     * decision and reviewNote are passed through as given.
     */
    fun reviewMissionExtension(fleetId: String, missionId: String, requestId: String, decision: String, reviewNote: String?) =
        missionMutation(fleetId) {
            // The server's message is preferred.
            repository.reviewMissionExtension(fleetId, missionId, requestId, decision, reviewNote).message ?: "延長依頼を判定しました。"
        }

    /**
     * The fixed text comes first, and the server's message is added after it.
     */
    fun submitMissionReport(fleetId: String, missionId: String, report: String) = missionMutation(fleetId) {
        "最終報告を送信しました。" + repository.submitMissionReport(fleetId, missionId, report).message.orEmpty()
    }

    /**
     * decision is passed through.
     */
    fun reviewMissionResult(fleetId: String, missionId: String, decision: String) = missionMutation(fleetId) {
        // The server's message is preferred.
        repository.reviewMissionResult(fleetId, missionId, decision).message ?: "ミッションを判定しました。"
    }

    /**
     * Confirms the reward as received.
     */
    fun confirmMissionReward(fleetId: String, missionId: String) = missionMutation(fleetId) {
        // The server's message is preferred.
        repository.confirmMissionReward(fleetId, missionId).message ?: "報酬の受領を確認しました。"
    }

    /**
     * maxSelections and the options go out as given.
     */
    fun createCouncilVote(
        fleetId: String,
        title: String,
        question: String,
        options: List<String>,
        responseDeadline: String?,
        inviteMode: String,
        manualUsernames: List<String>,
        maxSelections: Int,
    ) = councilMutation(fleetId) {
        // The server's message is preferred.
        repository.createCouncilVote(fleetId, title, question, options, responseDeadline, inviteMode, manualUsernames, maxSelections)
            .message ?: "投票を作成しました。"
    }

    /**
     * The fixed text comes first, followed by the server's message.
     */
    fun respondCouncilVote(fleetId: String, voteId: String, selectedOptionIds: List<String>) = councilMutation(fleetId) {
        "投票を送信しました。" + repository.respondCouncilVote(fleetId, voteId, selectedOptionIds).message.orEmpty()
    }

    /**
     * Closes the vote, and the reload shows its new state.
     */
    fun closeCouncilVote(fleetId: String, voteId: String) = councilMutation(fleetId) {
        // The server's message is preferred.
        repository.closeCouncilVote(fleetId, voteId).message ?: "投票を締め切りました。"
    }

    /**
     * The draft is made for the given ship, not the warning slice's.
     */
    fun createWarningDraft(
        fleetId: String,
        shipId: String,
        rawContent: String,
        entryType: String,
        parentWarningId: String?,
        incidentDate: String?,
    ) = warningMutation(fleetId) {
        // The server's message is preferred.
        repository.createWarningDraft(fleetId, shipId, rawContent, entryType, parentWarningId, incidentDate).message
            ?: "下書きを作成しました。"
    }

    /**
     * The reply is not read, and the warnings reload shows the polished text.
     */
    fun aiPolishWarning(fleetId: String, warningId: String) = warningMutation(fleetId) {
        // Only the draft's id is sent.
        repository.aiPolishWarning(fleetId, warningId)
        "ShiShi が整文しました。"
    }

    /**
     * Saves without publishing.
     */
    fun saveWarningDraft(
        fleetId: String,
        warningId: String,
        reviewContent: String,
        actorUserIds: List<Int>,
        visibilityUserIds: List<Int>,
        reporterVisible: Boolean,
    ) = warningMutation(fleetId) {
        // The server's message is preferred.
        repository.saveWarningDraft(fleetId, warningId, reviewContent, actorUserIds, visibilityUserIds, reporterVisible).message
            ?: "下書きを保存しました。"
    }

    /**
     * Takes the same fields as a save, so the last edits go out with the publish.
     */
    fun publishWarningDraft(
        fleetId: String,
        warningId: String,
        reviewContent: String,
        actorUserIds: List<Int>,
        visibilityUserIds: List<Int>,
        reporterVisible: Boolean,
    ) = warningMutation(fleetId) {
        // The server's message is preferred.
        repository.publishWarningDraft(fleetId, warningId, reviewContent, actorUserIds, visibilityUserIds, reporterVisible).message
            ?: "警告を公開しました。"
    }

    /**
     * A withdrawal sends the current fields too, plus an optional reason.
     */
    fun withdrawWarningDraft(
        fleetId: String,
        warningId: String,
        reviewContent: String,
        actorUserIds: List<Int>,
        visibilityUserIds: List<Int>,
        reporterVisible: Boolean,
        reason: String?,
    ) = warningMutation(fleetId) {
        // The server's message is preferred.
        repository.withdrawWarningDraft(fleetId, warningId, reviewContent, actorUserIds, visibilityUserIds, reporterVisible, reason)
            .message ?: "警告を取り下げました。"
    }

    /** Runs a mission change, then reloads the missions; the returned text becomes the snackbar message. */
    private fun missionMutation(fleetId: String, block: suspend () -> String) {
        // Sets the mission busy flag before the launch.
        update { it.copy(mission = it.mission.copy(isSubmitting = true, errorMessage = null)) }
        // A failure clears the flag and shows the error on the mission screen.
        launchCatching({ current, message ->
            current.copy(mission = current.mission.copy(isSubmitting = false, errorMessage = message))
        }) {
            // The block runs the change and returns the text.
            val message = block()
            // The missions are reloaded for the fleet the change was made in.
            val snapshot = repository.loadMissions(fleetId)
            // The flag is cleared in every case.
            update {
                // The snapshot is stored only while the mission slice shows the same fleet.
                val mission = if (it.mission.fleetId == fleetId) {
                    // The new snapshot and the cleared flag.
                    it.mission.copy(isSubmitting = false, snapshot = snapshot)
                } else {
                    // Another fleet keeps its own snapshot.
                    it.mission.copy(isSubmitting = false)
                }
                // The message shows in both cases.
                it.copy(mission = mission, snackbarMessage = message)
            }
        }
    }

    /** Runs a council change, then reloads the votes; the returned text becomes the snackbar message. */
    private fun councilMutation(fleetId: String, block: suspend () -> String) {
        // Same pattern as missionMutation, for the council slice.
        update { it.copy(council = it.council.copy(isSubmitting = true, errorMessage = null)) }
        // A failure clears the flag and shows the error on the council screen.
        launchCatching({ current, message ->
            current.copy(council = current.council.copy(isSubmitting = false, errorMessage = message))
        }) {
            // The change and its text.
            val message = block()
            // The votes are reloaded for the fleet changed.
            val snapshot = repository.loadCouncil(fleetId)
            // The flag is cleared in every case.
            update {
                // The snapshot is stored only for the same fleet.
                val council = if (it.council.fleetId == fleetId) {
                    // The new snapshot and the cleared flag.
                    it.council.copy(isSubmitting = false, snapshot = snapshot)
                } else {
                    // Another fleet keeps its votes.
                    it.council.copy(isSubmitting = false)
                }
                // The message shows in both cases.
                it.copy(council = council, snackbarMessage = message)
            }
        }
    }

    /** Runs a warning change, then reloads the board; the returned text becomes the snackbar message. */
    private fun warningMutation(fleetId: String, block: suspend () -> String) {
        // Same pattern, for the warning slice.
        update { it.copy(warning = it.warning.copy(isSubmitting = true, errorMessage = null)) }
        // A failure clears the flag and shows the error on the warning screen.
        launchCatching({ current, message ->
            current.copy(warning = current.warning.copy(isSubmitting = false, errorMessage = message))
        }) {
            // The change and its text.
            val message = block()
            // The warnings are reloaded for the fleet changed.
            val snapshot = repository.loadWarnings(fleetId)
            // The flag is cleared in every case.
            update {
                // The snapshot is stored only for the same fleet.
                val warning = if (it.warning.fleetId == fleetId) {
                    // The new snapshot and the cleared flag.
                    it.warning.copy(isSubmitting = false, snapshot = snapshot)
                } else {
                    // Another fleet keeps its warnings.
                    it.warning.copy(isSubmitting = false)
                }
                // The message shows in both cases.
                it.copy(warning = warning, snackbarMessage = message)
            }
        }
    }

    // endregion

    // region Area T: avatar studio (equip items, refresh tickets, generation, reference images)

    /** An empty item id (the "none" chip) takes the slot's item off. */
    fun equipAvatarItem(slot: String, itemId: String?) = avatarMutation {
        // A null id goes out as empty, which takes the slot's item off.
        repository.equipAvatarItem(slot, itemId.orEmpty())
    }

    /**
     * The reply is the studio state after the ticket is used.
     */
    fun useAvatarRefreshTicket() = avatarMutation { repository.useAvatarRefreshTicket() }

    /**
     * The studio state the reply carries replaces the shown one.
     */
    fun requestAvatarGeneration() = avatarMutation { repository.requestAvatarGeneration() }

    /** Uploads the picked images one slot after another; the studio after the last one is kept. */
    fun uploadAvatarReferences(uploads: List<AvatarReferenceUpload>) = avatarMutation {
        // Starts from the shown studio, so an empty upload list returns it unchanged.
        var studio = uiState.value.avatarStudio.payload?.studio ?: AvatarStudioStatePayload()
        // One upload after another. A failure stops the later ones and nothing is stored.
        for (upload in uploads) {
            // Each reply replaces the running state, so only the last one is kept.
            studio = repository.uploadAvatarReference(
                upload.slotIndex,
                upload.fileName,
                upload.mimeType ?: "image/jpeg",
                upload.bytes,
            )
        }
        // The studio after the last upload becomes the block's result.
        studio
    }

    // endregion

    // region Area D–E: fleet invitations, ship principles and oaths

    fun inviteFleetMember(fleetId: String, crewCode: String, rank: String) = commandMutation(fleetId) {
        // A blank or missing display name falls back to the crew code, trimmed and upper-cased: "
        // ab12 " shows as "AB12".
        val invited = repository.inviteFleetMember(fleetId, crewCode, rank)
        "${invited.user?.displayName?.ifBlank { null } ?: crewCode.trim().uppercase()} さんを船団に招待しました。"
    }

    /**
     * Changes reload the ship's principles through principleMutation.
     */
    fun createShipPrinciple(
        fleetId: String,
        shipId: String,
        text: String,
        recurrenceValue: Int,
        recurrenceUnit: String,
        targetMode: String,
        targetUserIds: List<Int>,
    ) = principleMutation(fleetId, shipId) {
        // The reply is not read. The reload shows the new principle.
        repository.createShipPrinciple(fleetId, shipId, text, recurrenceValue, recurrenceUnit, targetMode, targetUserIds)
        "船の掟を追加しました。"
    }

    /**
     * Sends every field of the form, not only the changed ones.
     */
    fun updateShipPrinciple(
        fleetId: String,
        shipId: String,
        principleId: String,
        text: String,
        recurrenceValue: Int,
        recurrenceUnit: String,
        targetMode: String,
        targetUserIds: List<Int>,
    ) = principleMutation(fleetId, shipId) {
        // The reply is not read.
        repository.updateShipPrinciple(
            fleetId, shipId, principleId, text, recurrenceValue, recurrenceUnit, targetMode, targetUserIds,
        )
        "船の掟を更新しました。"
    }

    /**
     * Deletes the principle, and the reload drops it from the list.
     */
    fun deleteShipPrinciple(fleetId: String, shipId: String, principleId: String) = principleMutation(fleetId, shipId) {
        // Only the ids are sent.
        repository.deleteShipPrinciple(fleetId, shipId, principleId)
        "船の掟を削除しました。"
    }

    /**
     * The server judges the oath: its verdict becomes the submission feedback, whether it was
     * accepted or sent back, and the reloaded principles show the new status.
     */
    fun submitShipOath(fleetId: String, shipId: String, principleId: String, text: String) {
        // The last feedback is cleared, so the form does not show the verdict of an earlier oath.
        update { it.copy(principles = it.principles.copy(isSubmitting = true, errorMessage = null, submissionFeedback = null)) }
        // A failure clears the flag and shows the error.
        launchCatching(::principlesFailure) {
            // A rejection is a normal reply, not an exception.
            val result = repository.submitShipOath(fleetId, shipId, principleId, text)
            // The principles are reloaded for the same ship, so the oath's new status shows.
            val payload = repository.loadShipPrinciples(fleetId, shipId)
            // The server's text is preferred. Otherwise a fixed text for a rejected or accepted
            // oath is used.
            val feedback = result.feedback?.takeIf { it.isNotBlank() }
                ?: if (result.rejected) "宣誓は受理されませんでした。" else "宣誓を受け付けました。"
            // One write stores the reload, the feedback and, for an accepted oath, the snackbar
            // message.
            update {
                it.copy(
                    principles = it.principles.copy(isSubmitting = false, payload = payload, submissionFeedback = feedback),
                    // An accepted oath is announced in the words the celebration listens for.
                    snackbarMessage = if (result.rejected) it.snackbarMessage else "宣誓を提出しました。",
                )
            }
        }
    }

    /**
     * Shares the principles slice with openShipPrinciples, with the same fleet-and-ship reuse
     * rule.
     */
    fun openShipOathReview(fleetId: String, shipId: String?) {
        // The reuse choice and the loading flag go in one update.
        update {
            // Both ids must match.
            val same = it.principles.fleetId == fleetId && it.principles.shipId == shipId
            // A new ship starts with an empty principles slice.
            val base = if (same) it.principles else ShipPrinciplesUiState(fleetId = fleetId, shipId = shipId)
            // Has its own loading flag and error field.
            it.copy(principles = base.copy(isLoadingReview = true, reviewErrorMessage = null))
        }
        // A failure here has no fleet check.
        launchCatching({ current, message ->
            current.copy(principles = current.principles.copy(isLoadingReview = false, reviewErrorMessage = message))
        }) {
            // Loading needs a concrete ship.
            val ship = resolveShipId(fleetId, shipId)
            // Loads the oath records for the resolved ship.
            val review = repository.loadShipOathReview(fleetId, ship)
            // The resolved ship is stored.
            update {
                // Only the fleet is checked before storing.
                if (it.principles.fleetId != fleetId) it
                else it.copy(principles = it.principles.copy(shipId = ship, isLoadingReview = false, review = review))
            }
        }
    }

    /** Runs a principle change, then reloads the ship's principles; the text goes to the snackbar. */
    private fun principleMutation(fleetId: String, shipId: String, block: suspend () -> String) {
        // Sets the principles busy flag.
        update { it.copy(principles = it.principles.copy(isSubmitting = true, errorMessage = null)) }
        // A failure clears the flag and shows the error.
        launchCatching(::principlesFailure) {
            // The change and its text.
            val message = block()
            // Reloads the ship's principles.
            val payload = repository.loadShipPrinciples(fleetId, shipId)
            // The reload is written without a fleet or ship check.
            update {
                // The list and the message change together.
                it.copy(principles = it.principles.copy(isSubmitting = false, payload = payload), snackbarMessage = message)
            }
        }
    }

    /**
     * Clears the submit flag and sets the screen's error.
     */
    private fun principlesFailure(current: GaltaFenUiState, message: String): GaltaFenUiState =
        current.copy(principles = current.principles.copy(isSubmitting = false, errorMessage = message))

    // endregion

    // region Almanac (area K: calendars, events, tags, templates, search, history)

    fun createAlmanacCalendar(title: String, memberIds: List<Int>) = almanacListMutation { fleetId ->
        repository.createAlmanacCalendar(fleetId, title, memberIds)
        "航海暦「${title.trim()}」を作成しました。"
    }

    /** [action] is "restore" for a deleted calendar and "rejoin" for one the viewer left. */
    fun recoverAlmanacCalendar(calendarId: String, action: String, archiveId: String?) =
        almanacListMutation { fleetId ->
            repository.almanacCalendarAction(fleetId, calendarId, action, archiveId)
            // Any action other than "restore" gets the rejoin text.
            if (action == "restore") "航海暦を復元しました。" else "航海暦に復帰しました。"
        }

    /** Shows another month of the open calendar: its events from [from] to [to] (ISO dates). */
    fun refreshAlmanacRange(from: String, to: String) {
        // Reads the open calendar at call time.
        val almanac = uiState.value.almanac
        // Needs a fleet.
        val fleetId = almanac.fleetId ?: return
        // Needs an open calendar.
        val calendarId = almanac.selectedCalendarId ?: return
        // The new range is written first, so the check below can tell this reply from a later one.
        update {
            it.copy(almanac = it.almanac.copy(rangeStart = from, rangeEnd = to, isLoadingDetail = true, errorMessage = null))
        }
        // Errors are matched on the calendar.
        launchCatching({ current, message ->
            if (current.almanac.selectedCalendarId != calendarId) current
            else current.copy(almanac = current.almanac.copy(isLoadingDetail = false, errorMessage = message))
        }) {
            // Loads the open calendar over the new range.
            val payload = repository.loadAlmanacCalendar(fleetId, calendarId, from, to)
            // The check decides whether the reply is still wanted.
            update {
                // The almanac slice as it is now.
                val almanac = it.almanac
                // Example: the user moves forward two months quickly. The first reply's range no
                // longer equals rangeStart and rangeEnd, so it is dropped, and only the last
                // range's events show.
                if (almanac.selectedCalendarId != calendarId || almanac.rangeStart != from || almanac.rangeEnd != to) it
                else it.copy(almanac = almanac.withPayload(payload).copy(isLoadingDetail = false))
            }
        }
    }

    /**
     * A blank tagId goes out as null. The date and time fields are sent as given.
     */
    fun createAlmanacEvent(
        title: String,
        date: String,
        endDate: String,
        timeMode: String,
        startTime: String,
        endTime: String,
        recurrenceMode: String,
        recurrenceWeekdays: List<Int>,
        participants: List<Int>,
        memo: String,
        location: String,
        tagId: String,
    ) = almanacCalendarMutation { fleetId, calendarId ->
        repository.createAlmanacEvent(
            fleetId, calendarId, title, date, endDate, startTime, endTime, timeMode, recurrenceMode,
            recurrenceWeekdays, participants, memo, location, tagId.ifBlank { null },
        )
        "予定「${title.trim()}」を追加しました。"
    }

    /**
     * Unlike creating an event, tagId goes out as it is, blank included.
     */
    fun updateAlmanacEvent(
        event: CalendarEvent,
        title: String,
        date: String,
        endDate: String,
        timeMode: String,
        startTime: String,
        endTime: String,
        recurrenceMode: String,
        recurrenceWeekdays: List<Int>,
        participants: List<Int>,
        memo: String,
        location: String,
        tagId: String,
    ) = almanacCalendarMutation { fleetId, calendarId ->
        repository.updateAlmanacEvent(
            fleetId, calendarId, calendarEventMutationId(event), title, date, endDate, startTime, endTime, timeMode,
            recurrenceMode, recurrenceWeekdays, participants, memo, location, tagId,
        )
        "予定「${title.trim()}」を保存しました。"
    }

    /**
     * Deletes by the event's id.
     */
    fun deleteAlmanacEvent(eventId: String) = almanacCalendarMutation { fleetId, calendarId ->
        repository.deleteAlmanacEvent(fleetId, calendarId, eventId)
        "予定を削除しました。"
    }

    /** Moves or copies ([mode]) an event to [date] of [targetCalendarId], this calendar or another. */
    fun moveCopyAlmanacEvent(
        eventId: String,
        mode: String,
        title: String?,
        targetCalendarId: String,
        date: String,
        endDate: String?,
        startTime: String?,
        endTime: String?,
        timeMode: String,
    ) = almanacCalendarMutation { fleetId, calendarId ->
        repository.moveCopyAlmanacEvent(
            fleetId, calendarId, eventId, mode, title, targetCalendarId, date, endDate, startTime, endTime, timeMode,
        )
        // Any mode other than "move" gets the copy text.
        if (mode == "move") "予定を移動しました。" else "予定をコピーしました。"
    }

    /** Posts a day's or an event's entries to the chosen crew members' direct rooms and group rooms. */
    fun shareAlmanacToTalk(
        dayKey: String,
        title: String,
        description: String,
        entries: List<AlmanacShareEntry>,
        userIds: List<Int>,
        roomIds: List<String>,
    ) = almanacCalendarMutation { fleetId, calendarId ->
        val shipId = resolveShipId(fleetId, uiState.value.almanac.shipId)
        // Shares to the chosen members and rooms on the almanac's ship, resolved just before.
        val result = repository.shareAlmanacToTalk(
            fleetId, calendarId, shipId, dayKey, title, description, entries, userIds, roomIds,
        )
        "談話室へ共有しました（${result.sharedCount} 件）。"
    }

    /**
     * The name in the message is trimmed. The sent name is not.
     */
    fun createAlmanacTag(name: String, color: String) = almanacCalendarMutation { fleetId, calendarId ->
        repository.createAlmanacTag(fleetId, calendarId, name, color)
        "種別「${name.trim()}」を追加しました。"
    }

    /** Saves the event form as a template: a new one for a blank [templateId], else that one updated. */
    fun saveAlmanacTemplate(
        templateId: String,
        name: String,
        title: String,
        description: String,
        location: String,
        startTime: String,
        endTime: String,
        timeMode: String,
        recurrenceMode: String,
        recurrenceWeekdays: List<Int>,
        tagId: String,
    ) = almanacCalendarMutation { fleetId, calendarId ->
        if (templateId.isBlank()) {
            // A blank templateId creates a new template.
            repository.createAlmanacTemplate(
                fleetId, calendarId, name, title, description, location, startTime, endTime, timeMode,
                recurrenceMode, recurrenceWeekdays, tagId,
            )
            "テンプレート「${name.trim()}」を保存しました。"
        } else {
            // Otherwise the template with that id is updated.
            repository.updateAlmanacTemplate(
                fleetId, calendarId, templateId, name, title, description, location, startTime, endTime, timeMode,
                recurrenceMode, recurrenceWeekdays, tagId,
            )
            "テンプレート「${name.trim()}」を更新しました。"
        }
    }

    /**
     * Deletes the template, and the reload drops it.
     */
    fun deleteAlmanacTemplate(templateId: String) = almanacCalendarMutation { fleetId, calendarId ->
        repository.deleteAlmanacTemplate(fleetId, calendarId, templateId)
        "テンプレートを削除しました。"
    }

    /**
     * The title and the members are sent together, so members not passed are dropped.
     */
    fun saveAlmanacCalendarSettings(title: String, memberIds: List<Int>) =
        almanacCalendarMutation { fleetId, calendarId ->
            repository.updateAlmanacCalendar(fleetId, calendarId, title, memberIds)
            "航海暦の設定を保存しました。"
        }

    /** Deletes the open calendar (it stays restorable from the list); [onDone] runs once it is gone. */
    fun deleteAlmanacCalendar(onDone: () -> Unit) = closeAlmanacCalendar("delete", "航海暦を削除しました。", onDone)

    /** Leaves the open calendar (the viewer can rejoin from the list); [onDone] runs once left. */
    fun leaveAlmanacCalendar(onDone: () -> Unit) = closeAlmanacCalendar("leave", "航海暦から退出しました。", onDone)

    /** Asks the calendars of the fleet; the answer and the events it rests on go to the almanac state. */
    fun searchAlmanac(query: String) {
        // Needs a fleet.
        val fleetId = uiState.value.almanac.fleetId ?: return
        // Uses isAiSearching, not the submit flag.
        update { it.copy(almanac = it.almanac.copy(isAiSearching = true, errorMessage = null)) }
        // almanacFailure clears the search flag too.
        launchCatching(::almanacFailure) {
            // The query goes to the fleet's calendars.
            val result = repository.searchAlmanac(fleetId, query)
            // The answer, the model name and the references replace the last search.
            update {
                it.copy(
                    almanac = it.almanac.copy(
                        isAiSearching = false,
                        aiSearchAnswer = result.answer,
                        aiSearchModel = result.model,
                        aiSearchReferences = result.references,
                    ),
                )
            }
        }
    }

    /**
     * Clears the last answer and its references.
     */
    fun clearAlmanacSearch() {
        // The search flag is left as it is.
        update {
            it.copy(almanac = it.almanac.copy(aiSearchAnswer = null, aiSearchModel = null, aiSearchReferences = emptyList()))
        }
    }

    /** Reloads the change history of the calendar shown over the last [days] days. */
    fun refreshAlmanacHistory(days: Int) {
        // Reads the open history.
        val almanac = uiState.value.almanac
        // Needs a fleet.
        val fleetId = almanac.fleetId ?: return
        // Needs an open history.
        val calendarId = almanac.historyCalendarId ?: return
        // The span is written first, because openAlmanacHistory reads it from the state.
        update { it.copy(almanac = it.almanac.copy(historyDays = days)) }
        // Reuses the opener, which keeps the rows shown while the span reloads.
        openAlmanacHistory(fleetId, calendarId, almanac.shipId)
    }

    /** Runs a change of the fleet's calendar list, then reloads the list. */
    private fun almanacListMutation(block: suspend (String) -> String) {
        // Needs a fleet.
        val fleetId = uiState.value.almanac.fleetId ?: return
        // Shares the almanac submit flag with the calendar changes.
        update { it.copy(almanac = it.almanac.copy(isSubmitting = true, errorMessage = null)) }
        // almanacFailure clears every almanac flag it knows.
        launchCatching(::almanacFailure) {
            // The block gets the fleet id captured at call time.
            val message = block(fleetId)
            // The list is reloaded for the same fleet.
            val list = repository.loadAlmanacCalendars(fleetId)
            // The flag is cleared in every case.
            update {
                // Another fleet keeps its own list.
                val almanac = if (it.almanac.fleetId != fleetId) {
                    it.almanac.copy(isSubmitting = false)
                } else {
                    // The list, the recoverable calendars and the viewer are replaced together.
                    it.almanac.copy(
                        isSubmitting = false,
                        calendars = list.calendars,
                        recoverableCalendars = list.recoverableCalendars,
                        viewer = list.viewer,
                    )
                }
                // The message shows in both cases.
                it.copy(almanac = almanac, snackbarMessage = message)
            }
        }
    }

    /** Runs a change of the open calendar, then reloads it over the month shown. */
    private fun almanacCalendarMutation(block: suspend (fleetId: String, calendarId: String) -> String) {
        // Reads the open calendar at call time.
        val almanac = uiState.value.almanac
        // Needs a fleet.
        val fleetId = almanac.fleetId ?: return
        // Needs an open calendar.
        val calendarId = almanac.selectedCalendarId ?: return
        // Blocks the calendar's forms.
        update { it.copy(almanac = it.almanac.copy(isSubmitting = true, errorMessage = null)) }
        // A failure clears the flags and sets the error.
        launchCatching(::almanacFailure) {
            // The change, with the captured ids.
            val message = block(fleetId, calendarId)
            // The range is read after the change, so a month the user moved to while it ran is the
            // one reloaded.
            val range = uiState.value.almanac
            // Reloads the calendar over that range.
            val payload = repository.loadAlmanacCalendar(fleetId, calendarId, range.rangeStart, range.rangeEnd)
            // The flag is cleared in every case.
            update {
                // Another calendar keeps its own data.
                val next = if (it.almanac.selectedCalendarId != calendarId) {
                    it.almanac.copy(isSubmitting = false)
                } else {
                    // withPayload replaces the detail, tags, templates and events together.
                    it.almanac.withPayload(payload).copy(isSubmitting = false)
                }
                // The message shows in both cases.
                it.copy(almanac = next, snackbarMessage = message)
            }
        }
    }

    /**
     * Shared by delete and leave, which differ only in the action and the message.
     */
    private fun closeAlmanacCalendar(action: String, message: String, onDone: () -> Unit) {
        // Reads the open calendar.
        val almanac = uiState.value.almanac
        // Needs a fleet.
        val fleetId = almanac.fleetId ?: return
        // Needs an open calendar.
        val calendarId = almanac.selectedCalendarId ?: return
        // Blocks the calendar's forms.
        update { it.copy(almanac = it.almanac.copy(isSubmitting = true, errorMessage = null)) }
        // A failure keeps the calendar open and shows the error.
        launchCatching(::almanacFailure) {
            // action is "delete" or "leave".
            repository.almanacCalendarAction(fleetId, calendarId, action)
            // The list is reloaded, so the calendar moves to the recoverable ones.
            val list = repository.loadAlmanacCalendars(fleetId)
            // The calendar is closed in the same write that stores the new list.
            update {
                it.copy(
                    almanac = it.almanac.copy(
                        isSubmitting = false,
                        selectedCalendarId = null,
                        detail = null,
                        events = emptyList(),
                        calendars = list.calendars,
                        recoverableCalendars = list.recoverableCalendars,
                        viewer = list.viewer,
                    ),
                    snackbarMessage = message,
                )
            }
            // onDone runs only after success, so the screen navigates away only when the calendar
            // is gone.
            onDone()
        }
    }

    /**
     * The four fields that every calendar load replaces together.
     */
    private fun AlmanacUiState.withPayload(payload: AlmanacCalendarPayload): AlmanacUiState =
        copy(detail = payload.detail, tags = payload.tags, templates = payload.templates, events = payload.events)

    /**
     * Clears the submit, search and detail flags at once, since one handler serves all of them.
     */
    private fun almanacFailure(current: GaltaFenUiState, message: String): GaltaFenUiState =
        current.copy(
            almanac = current.almanac.copy(
                isSubmitting = false,
                isAiSearching = false,
                isLoadingDetail = false,
                errorMessage = message,
            ),
        )

    // endregion

    // Area M (trading market): listings and the avatar shop.

    /** A picked image is uploaded first; the listing then carries the server's image address. */
    fun createTradingListing(
        fleetId: String,
        shipId: String?,
        title: String,
        description: String,
        priceFortune: Int,
        visibilityScope: String,
        image: BinaryUploadPart?,
    ) = tradingMutation(fleetId, shipId) { ship ->
        val imageUrl = image?.let { uploadTradingListingImage(it, repository, fleetId) }
        repository.createTradingListing(fleetId, ship, title.trim(), description.trim(), priceFortune, visibilityScope, imageUrl)
        "出品しました。"
    }

    fun buyTradingListing(fleetId: String, shipId: String?, listingId: String) =
        tradingMutation(fleetId, shipId) {
            repository.buyTradingListing(fleetId, listingId)
            "購入しました。"
        }

    fun cancelTradingListing(fleetId: String, shipId: String?, listingId: String) =
        tradingMutation(fleetId, shipId) {
            repository.cancelTradingListing(fleetId, listingId)
            "出品を取り消しました。"
        }

    fun buyAvatarWardrobeItem(fleetId: String, shipId: String?, itemId: String) =
        tradingMutation(fleetId, shipId) {
            repository.buyAvatarWardrobeItem(fleetId, itemId)
            "アイテムを購入しました。"
        }

    fun buyAvatarRefreshTicket(fleetId: String, shipId: String?) =
        tradingMutation(fleetId, shipId) {
            repository.buyAvatarRefreshTicket(fleetId)
            "更新チケットを購入しました。"
        }

    // region Area N–O (board, logbook, late reports)

    /**
     * Board mutations answer with the whole snapshot, which replaces the shown one. The ship is the
     * one openBoard resolved.
     */
    private fun boardMutation(message: String, block: suspend (fleetId: String, shipId: String) -> BoardSnapshotResponse) {
        val board = uiState.value.board
        val fleetId = board.fleetId ?: return
        val shipId = board.shipId ?: return
        update { it.copy(board = it.board.copy(isSubmitting = true, errorMessage = null)) }
        launchCatching({ current, error ->
            if (current.board.fleetId != fleetId) current
            else current.copy(board = current.board.copy(isSubmitting = false, errorMessage = error), snackbarMessage = error)
        }) {
            val snapshot = block(fleetId, shipId)
            update {
                if (it.board.fleetId != fleetId) it
                else it.copy(board = it.board.copy(isSubmitting = false, snapshot = snapshot), snackbarMessage = message)
            }
        }
    }

    fun joinBoardRoom(roomId: String) = boardMutation("入室しました。") { fleetId, shipId ->
        repository.joinBoardRoom(fleetId, shipId, roomId)
    }

    fun leaveBoardShip() = boardMutation("下船しました。") { fleetId, shipId ->
        repository.leaveBoardShip(fleetId, shipId)
    }

    fun saveBoardTodayPlan(items: List<BoardChecklistItemInput>) = boardMutation("今日の予定を保存しました。") { fleetId, shipId ->
        repository.saveBoardTodayPlan(fleetId, shipId, items)
    }

    fun saveBoardHandover(items: List<BoardHandoverItemInput>, targetMode: String, targetUserIds: List<Int>) =
        boardMutation("申し送りを保存しました。") { fleetId, shipId ->
            repository.saveBoardHandover(fleetId, shipId, items, targetMode, targetUserIds)
        }

    fun markBoardHandoversRead() = boardMutation("申し送りを既読にしました。") { fleetId, shipId ->
        repository.markBoardHandoversRead(fleetId, shipId)
    }

    fun openBoardArchive(fleetId: String, shipId: String?) {
        update {
            val base = if (it.board.fleetId == fleetId) it.board else BoardUiState(fleetId = fleetId, shipId = shipId)
            it.copy(board = base.copy(isLoadingArchive = true, archiveErrorMessage = null))
        }
        launchCatching({ current, message ->
            if (current.board.fleetId != fleetId) current
            else current.copy(board = current.board.copy(isLoadingArchive = false, archiveErrorMessage = message))
        }) {
            val ship = resolveShipId(fleetId, shipId ?: uiState.value.board.shipId)
            val index = repository.loadBoardArchiveIndex(fleetId, ship)
            update {
                if (it.board.fleetId != fleetId) it
                else it.copy(board = it.board.copy(shipId = ship, isLoadingArchive = false, archiveIndex = index))
            }
        }
    }

    fun openBoardArchiveUser(fleetId: String, userId: Int, shipId: String?) {
        update {
            val base = if (it.board.fleetId == fleetId) it.board else BoardUiState(fleetId = fleetId, shipId = shipId)
            val archiveUser = base.archiveUser.takeIf { base.selectedArchiveUserId == userId }
            it.copy(
                board = base.copy(
                    isLoadingArchive = true,
                    archiveErrorMessage = null,
                    selectedArchiveUserId = userId,
                    archiveUser = archiveUser,
                ),
            )
        }
        launchCatching({ current, message ->
            if (current.board.fleetId != fleetId) current
            else current.copy(board = current.board.copy(isLoadingArchive = false, archiveErrorMessage = message))
        }) {
            val ship = resolveShipId(fleetId, shipId ?: uiState.value.board.shipId)
            val archive = repository.loadBoardArchiveUser(fleetId, userId, ship)
            update {
                if (it.board.fleetId != fleetId || it.board.selectedArchiveUserId != userId) it
                else it.copy(board = it.board.copy(shipId = ship, isLoadingArchive = false, archiveUser = archive))
            }
        }
    }

    /** Another report date of the open logbook; the ship is the one openLogbook was given. */
    fun selectLogbookDate(date: String) {
        val logbook = uiState.value.logbook
        val fleetId = logbook.fleetId ?: return
        val shipId = logbook.shipId
        update { it.copy(logbook = it.logbook.copy(isLoading = true, errorMessage = null, submitMessage = null)) }
        launchCatching({ current, message ->
            if (current.logbook.fleetId != fleetId) current
            else current.copy(logbook = current.logbook.copy(isLoading = false, errorMessage = message))
        }) {
            val daily = repository.loadDailyReport(fleetId, shipId, date)
            update {
                if (it.logbook.fleetId != fleetId || it.logbook.shipId != shipId) it
                else it.copy(logbook = it.logbook.copy(isLoading = false, daily = daily))
            }
        }
    }

    /**
     * Uploads each item's evidence batch first and adds the returned URLs to that item's images,
     * then submits the report and reloads the day, which carries the review and feedback.
     */
    fun submitDailyReport(reportDate: String, items: List<DailyReportItem>, evidenceBatches: List<LogbookEvidenceUploadBatch>) {
        val logbook = uiState.value.logbook
        val fleetId = logbook.fleetId ?: return
        update { it.copy(logbook = it.logbook.copy(isSubmitting = true, errorMessage = null, submitMessage = null)) }
        launchCatching({ current, message ->
            if (current.logbook.fleetId != fleetId) current
            else current.copy(logbook = current.logbook.copy(isSubmitting = false, errorMessage = message))
        }) {
            val shipId = resolveShipId(fleetId, logbook.shipId)
            val uploaded = evidenceBatches.associate { batch ->
                batch.itemKey to repository.uploadLogbookEvidence(batch.files, fleetId)
            }
            val submitItems = items.map { item ->
                DailyReportItemSubmit(
                    key = item.key,
                    roomName = item.roomName,
                    startTime = item.startTime,
                    endTime = item.endTime,
                    durationMinutes = item.durationMinutes,
                    workDetail = item.workDetail,
                    detailImpossible = item.detailImpossible,
                    detailImpossibleReason = item.detailImpossibleReason.orEmpty(),
                    selfScore = item.selfScore,
                    reflection = item.reflection,
                    evidenceImages = item.evidenceImages + uploaded[item.key].orEmpty(),
                )
            }
            val result = repository.submitDailyReport(fleetId, shipId, reportDate, submitItems)
            val daily = repository.loadDailyReport(fleetId, logbook.shipId, reportDate)
            val message = if (result.awardedFortuneCoins > 0) {
                "航海日誌を送信しました。幸運の金貨 +${result.awardedFortuneCoins}"
            } else {
                "航海日誌を送信しました。"
            }
            update {
                if (it.logbook.fleetId != fleetId) it
                else it.copy(logbook = it.logbook.copy(isSubmitting = false, daily = daily, submitMessage = message))
            }
        }
    }

    /** The crew's reports of the last [months] months, for a captain. */
    fun loadCaptainReports(months: Int = 1) {
        val logbook = uiState.value.logbook
        val fleetId = logbook.fleetId ?: return
        update { it.copy(logbook = it.logbook.copy(isLoadingReports = true, captainReportsError = null)) }
        launchCatching({ current, message ->
            if (current.logbook.fleetId != fleetId) current
            else current.copy(logbook = current.logbook.copy(isLoadingReports = false, captainReportsError = message))
        }) {
            val shipId = resolveShipId(fleetId, logbook.shipId)
            val reports = repository.loadCaptainReports(fleetId, shipId, months).reports
            update {
                if (it.logbook.fleetId != fleetId) it
                else it.copy(logbook = it.logbook.copy(isLoadingReports = false, captainReports = reports))
            }
        }
    }

    /** The logbook archive: every report of the ship the viewer may read (six months). */
    fun openLogbookArchive(fleetId: String, shipId: String?) {
        update {
            it.copy(
                logbook = it.logbook.copy(
                    archiveFleetId = fleetId,
                    archiveShipId = shipId,
                    isLoadingArchive = true,
                    archiveErrorMessage = null,
                    archiveReports = if (it.logbook.archiveFleetId == fleetId) it.logbook.archiveReports else emptyList(),
                ),
            )
        }
        launchCatching({ current, message ->
            if (current.logbook.archiveFleetId != fleetId) current
            else current.copy(logbook = current.logbook.copy(isLoadingArchive = false, archiveErrorMessage = message))
        }) {
            val ship = resolveShipId(fleetId, shipId)
            val reports = repository.loadCaptainReports(fleetId, ship, 6).reports
            update {
                if (it.logbook.archiveFleetId != fleetId) it
                else it.copy(logbook = it.logbook.copy(archiveShipId = ship, isLoadingArchive = false, archiveReports = reports))
            }
        }
    }

    fun openLateReport(fleetId: String, shipId: String?) {
        update {
            val base = if (it.lateReport.fleetId == fleetId && it.lateReport.shipId == shipId) it.lateReport
            else LateReportUiState(fleetId = fleetId, shipId = shipId)
            it.copy(lateReport = base.copy(isLoading = true, errorMessage = null))
        }
        launchCatching({ current, message ->
            if (current.lateReport.fleetId != fleetId) current
            else current.copy(lateReport = current.lateReport.copy(isLoading = false, errorMessage = message))
        }) {
            val ship = resolveShipId(fleetId, shipId)
            val snapshot = repository.loadLateReport(fleetId, ship)
            update {
                if (it.lateReport.fleetId != fleetId) it
                else it.copy(lateReport = it.lateReport.copy(shipId = ship, isLoading = false, snapshot = snapshot))
            }
        }
    }

    /** The arguments come in the form's order: type, date, reason type, reason text, title, content, recipient. */
    fun submitLateReport(
        reportType: String,
        targetDate: String,
        delayReasonType: String,
        delayReasonText: String,
        title: String,
        content: String,
        toUsername: String?,
    ) {
        val state = uiState.value.lateReport
        val fleetId = state.fleetId ?: return
        update { it.copy(lateReport = it.lateReport.copy(isSubmitting = true, errorMessage = null, submitMessage = null)) }
        launchCatching({ current, message ->
            if (current.lateReport.fleetId != fleetId) current
            else current.copy(lateReport = current.lateReport.copy(isSubmitting = false, errorMessage = message))
        }) {
            val result = repository.submitLateReport(
                state.shipId, fleetId, reportType, targetDate, delayReasonType, delayReasonText, title, content, toUsername,
            )
            val label = result.lateReport?.let { "${it.reportLabel}（${it.targetDate}）" }.orEmpty()
            update {
                if (it.lateReport.fleetId != fleetId) it
                else it.copy(lateReport = it.lateReport.copy(isSubmitting = false, submitMessage = "遅報を送信しました。$label"))
            }
        }
    }

    // endregion

    // region Area U: admin console

    fun openAdminConsole() {
        // Opening the console shows the spinner, and a failure shows the error.
        update { it.copy(admin = it.admin.copy(isLoading = true, errorMessage = null)) }
        // A failure keeps the last loaded data.
        launchCatching({ current, message ->
            current.copy(admin = current.admin.copy(isLoading = false, errorMessage = message))
        }) {
            // The whole dashboard loads in one call.
            loadAdmin()
        }
    }

    /** suspended is the state the user is to be put in: true suspends, false lifts it. */
    fun toggleAdminUserSuspended(username: String, suspended: Boolean) = adminMutation {
        // The flag is the target state, not a toggle.
        if (suspended) repository.suspendAdminUser(username) else repository.unsuspendAdminUser(username)
        // The message follows the same flag.
        if (suspended) "$username を停止しました。" else "$username の停止を解除しました。"
    }

    /** The generated password stays on the user's card until the console is left. */
    fun resetAdminUserPassword(username: String) = adminMutation {
        // The new password comes back in the reply.
        val password = repository.resetAdminUserPassword(username)
        // Adding a pair to the map replaces an earlier password for the same user.
        update { it.copy(admin = it.admin.copy(generatedPasswords = it.admin.generatedPasswords + (username to password))) }
        "$username のパスワードを再発行しました。"
    }

    /**
     * Blocks the console, runs the change, reloads the console and shows the text.
     */
    private fun adminMutation(block: suspend () -> String) {
        // Sets the busy flag before the launch.
        update { it.copy(admin = it.admin.copy(isSubmitting = true, errorMessage = null)) }
        // A failure clears the flag and shows the error in the console.
        launchCatching({ current, message ->
            current.copy(admin = current.admin.copy(isSubmitting = false, errorMessage = message))
        }) {
            // The change and its text.
            val message = block()
            // The reload writes month, users, stats and logs.
            loadAdmin()
            // The flag is cleared after the reload.
            update { it.copy(admin = it.admin.copy(isSubmitting = false), snackbarMessage = message) }
        }
    }

    /**
     * Replaces the console data with what the server sends, and clears isLoading.
     */
    private suspend fun loadAdmin() {
        // A failure propagates to the caller's handler.
        val payload = repository.loadAdminDashboard()
        // The generated passwords are left as they are.
        update {
            it.copy(
                admin = it.admin.copy(
                    isLoading = false,
                    month = payload.month,
                    users = payload.users,
                    stats = payload.stats,
                    auditLogs = payload.auditLogs,
                ),
            )
        }
    }

    // endregion

    // region Area A–C: sign-in, home and favorites

    /**
     * Switches the server the app talks to. Another address ends the session (the repository
     * drops the cookies), so the login screen comes back with it; the same address changes
     * nothing.
     */
    fun switchServer(url: String) {
        // Errors show in the snackbar.
        launchCatching({ current, message -> current.copy(snackbarMessage = message) }) {
            // Changes the server first. The check below decides what the state shows.
            repository.updateServerUrl(url)
            // A session that survives means the address was the same.
            if (repository.hasSession()) {
                // Only the address and the message change.
                update { it.copy(serverUrl = repository.currentServerUrl(), snackbarMessage = "接続先は変わっていません。") }
            } else {
                // A direct assignment drops every slice, so the login screen comes back with the
                // new address.
                state.value = GaltaFenUiState(isBootstrapping = false, serverUrl = repository.currentServerUrl())
            }
        }
    }

    // endregion

    // region Area S: salutes, chronicles and the ShiShi audience

    fun submitSalute(
        fleetId: String,
        shipId: String?,
        title: String,
        toUser: String,
        totalDurationSec: Int,
        files: List<BinaryUploadPart>,
    ) {
        // Blocks the salute form.
        update { it.copy(salute = it.salute.copy(isSubmitting = true, errorMessage = null)) }
        // A failure clears the flag and shows the error.
        launchCatching({ current, message ->
            current.copy(salute = current.salute.copy(isSubmitting = false, errorMessage = message))
        }) {
            // The files go up with the salute in one call.
            val result = repository.submitSalute(files, fleetId, title, toUser, totalDurationSec, shipId)
            // The filters are read after the submit, so the reload keeps what the user has picked
            // meanwhile.
            val filters = uiState.value.salute
            // The hub is reloaded for the same fleet and ship.
            val snapshot = repository.loadSalute(fleetId, shipId, filters.selectedToUser, filters.selectedMonth)
            // The flag is cleared in every case.
            update {
                // The snapshot is stored only for the same fleet and ship.
                val salute = if (it.salute.fleetId == fleetId && it.salute.shipId == shipId) {
                    it.salute.copy(isSubmitting = false, snapshot = snapshot)
                } else {
                    // Another hub keeps its own snapshot.
                    it.salute.copy(isSubmitting = false)
                }
                // The server's message is preferred.
                it.copy(salute = salute, snackbarMessage = result.message ?: "港の記録を送信しました。")
            }
        }
    }

    /** Opens a module's chronicle archive of the ship, without the sender and month filters. */
    fun openChronicleArchive(fleetId: String, shipId: String?, module: String) {
        // Clears the filters and the loaded archive before loading, so another module never shows
        // the last one's posts.
        update {
            it.copy(
                salute = it.salute.copy(
                    chronicleArchiveModule = module,
                    chronicleSelectedFromUser = null,
                    chronicleSelectedMonth = null,
                    chroniclePostsSnapshot = null,
                    chronicleModuleState = null,
                    chronicleAssignmentsSnapshot = null,
                ),
            )
        }
        // Loads with the now empty filters.
        loadChronicleArchive(fleetId, shipId, module)
    }

    /** Reloads the archive of the open module with the sender and month filters. */
    fun refreshChronicleArchive(fleetId: String, shipId: String?, fromUser: String?, month: String?) {
        // The filters are written first, because the loader reads them from the state.
        update {
            it.copy(salute = it.salute.copy(chronicleSelectedFromUser = fromUser, chronicleSelectedMonth = month))
        }
        // The module is the one open in the salute slice.
        loadChronicleArchive(fleetId, shipId, uiState.value.salute.chronicleArchiveModule)
    }

    /**
     * The files go up with the post, and the archive reloads through chronicleMutation.
     */
    fun submitChroniclePost(
        fleetId: String,
        shipId: String?,
        module: String,
        assignmentId: String?,
        title: String?,
        body: String,
        detailImpossibleReason: String?,
        completedAt: String?,
        submissionMode: String?,
        visibilityScope: String?,
        files: List<BinaryUploadPart>,
    ) = chronicleMutation(fleetId, shipId, module) { ship ->
        repository.submitChroniclePost(
            files, fleetId, module, ship, assignmentId, title, body, detailImpossibleReason, completedAt, submissionMode, visibilityScope,
        ).message ?: "記録を投稿しました。"
    }

    /**
     * Creates an assignment for the module, with every form field passed as given.
     */
    fun createChronicleAssignment(
        fleetId: String,
        shipId: String?,
        module: String,
        title: String,
        dueAt: String?,
        recurrenceMode: String?,
        recurrenceInterval: Int?,
        targetMode: String,
        targetUserIds: List<Int>,
        targetShiftTags: List<String>,
        minBodyLength: Int,
        completionTargetCount: Int?,
        requireCompletedAt: Boolean,
    ) = chronicleMutation(fleetId, shipId, module) { ship ->
        repository.createChronicleAssignment(
            fleetId, ship, module, title, dueAt, recurrenceMode, recurrenceInterval, targetMode, targetUserIds, targetShiftTags,
            minBodyLength, completionTargetCount, requireCompletedAt,
        ).message ?: "課題を作成しました。"
    }

    /**
     * Uses its own flag and error field.
     */
    fun generateShishiAudience(fleetId: String, shipId: String?, date: String) {
        // Blocks only the audience part of the screen.
        update {
            it.copy(salute = it.salute.copy(isGeneratingAudience = true, audienceErrorMessage = null))
        }
        // A failure shows in the audience error field.
        launchCatching({ current, message ->
            current.copy(salute = current.salute.copy(isGeneratingAudience = false, audienceErrorMessage = message))
        }) {
            // Needs a concrete ship.
            val ship = resolveShipId(fleetId, shipId)
            // The date goes out as given.
            val summary = repository.generateShishiAudience(fleetId, ship, date)
            // The summary is stored without a fleet check.
            update { it.copy(salute = it.salute.copy(isGeneratingAudience = false, audienceSummary = summary)) }
        }
    }

    /**
     * Shared by opening, refreshing and chronicle changes. The filters come from the state.
     */
    private fun loadChronicleArchive(fleetId: String, shipId: String?, module: String) {
        // Sets the archive flag.
        update {
            // Clears the last archive error.
            it.copy(salute = it.salute.copy(isLoadingChronicleArchive = true, chronicleArchiveErrorMessage = null))
        }
        // A failure clears the flag and shows the error.
        launchCatching({ current, message ->
            current.copy(
                salute = current.salute.copy(isLoadingChronicleArchive = false, chronicleArchiveErrorMessage = message),
            )
        }) {
            // Needs a concrete ship.
            val ship = resolveShipId(fleetId, shipId)
            // The filters are read at run time, after the caller wrote them.
            val filters = uiState.value.salute
            // Missing filters go out as empty strings.
            val payload = repository.loadChronicleArchive(
                module, fleetId, ship, filters.chronicleSelectedFromUser.orEmpty(), filters.chronicleSelectedMonth.orEmpty(),
            )
            // A reply for another module is dropped.
            update {
                // Compares with the module open now.
                if (it.salute.chronicleArchiveModule != module) {
                    it
                } else {
                    // The posts, the module state and the assignments are replaced together.
                    it.copy(
                        salute = it.salute.copy(
                            isLoadingChronicleArchive = false,
                            chroniclePostsSnapshot = payload.postsSnapshot,
                            chronicleModuleState = payload.moduleState,
                            chronicleAssignmentsSnapshot = payload.assignmentsSnapshot,
                        ),
                    )
                }
            }
        }
    }

    /**
     * Runs a chronicle change on the resolved ship, then reloads the archive; the reset token
     * tells the screen to clear its forms, and the returned text becomes the snackbar message.
     */
    private fun chronicleMutation(fleetId: String, shipId: String?, module: String, block: suspend (String) -> String) {
        // Blocks the chronicle forms.
        update {
            // Clears the last archive error.
            it.copy(salute = it.salute.copy(isSubmittingChronicle = true, chronicleArchiveErrorMessage = null))
        }
        // A failure clears the flag and shows the error.
        launchCatching({ current, message ->
            current.copy(salute = current.salute.copy(isSubmittingChronicle = false, chronicleArchiveErrorMessage = message))
        }) {
            // Needs a concrete ship, and the same one goes to the reload.
            val ship = resolveShipId(fleetId, shipId)
            // The change and its text.
            val message = block(ship)
            // The reset token counts up by one, so the screen can clear its forms whenever it
            // changes.
            update {
                it.copy(
                    salute = it.salute.copy(isSubmittingChronicle = false, chronicleResetToken = it.salute.chronicleResetToken + 1),
                    snackbarMessage = message,
                )
            }
            // Starts the archive reload in its own coroutine, after the message.
            loadChronicleArchive(fleetId, ship, module)
        }
    }

    // endregion

    // region Helpers

    private inline fun update(transform: (GaltaFenUiState) -> GaltaFenUiState) {
        // Reads and writes in one step. viewModelScope runs on the main dispatcher, so these
        // coroutines do not interleave inside it.
        state.value = transform(state.value)
    }

    /**
     * Runs block in viewModelScope. A failure goes into the state through onFailure with the
     * server's message; an expired session (401) also signs the app out, since the repository has
     * already dropped the cookies.
     */
    private fun launchCatching(
        onFailure: (GaltaFenUiState, String) -> GaltaFenUiState,
        block: suspend CoroutineScope.() -> Unit,
    ): Job = viewModelScope.launch {
        // Every public method's request runs here.
        try {
            // The block's own failures reach the catch below.
            block()
        } catch (error: CancellationException) {
            // Cancellation is rethrown, so a cleared view model is not shown as an error.
            throw error
        } catch (error: Exception) {
            // The exception's message, or the fixed text when it is blank.
            val message = error.userMessage()
            // onFailure runs first, so the slice's flags clear even when the app signs out.
            update { current ->
                val failed = onFailure(current, message)
                // Only a 401 from ApiException signs the app out.
                if (error is ApiException && error.statusCode == 401) {
                    // The login screen then shows the same message.
                    failed.copy(isAuthenticated = false, sessionUser = null, loginError = message)
                } else {
                    // Any other failure changes only what onFailure changed.
                    failed
                }
            }
        }
    }

    /** For side requests (visit counters) whose failure must not disturb the screen. */
    private suspend fun ignoringFailure(block: suspend () -> Unit) {
        // Runs inside the caller's coroutine.
        try {
            // A failure here never reaches launchCatching.
            block()
        } catch (error: CancellationException) {
            // Cancellation is still passed on.
            throw error
        } catch (error: Exception) {
            // The visit is only a counter for the home shortcuts.
        }
    }

    /**
     * A ship named by the caller wins; otherwise the ship selected on the fleet screen of the same
     * fleet, and last the fleet's preferred ship as the server reports it.
     */
    private suspend fun resolveShipId(fleetId: String, shipId: String?): String {
        // A non-blank ship from the caller is returned without any request.
        shipId?.takeIf { it.isNotBlank() }?.let { return it }
        // The fleet slice is read at run time.
        val fleet = uiState.value.fleet
        // Used only when the fleet screen shows the same fleet and its ship is not blank.
        fleet.selectedShipId?.takeIf { fleet.fleetId == fleetId && it.isNotBlank() }?.let { return it }
        // The last resort costs one fleet-screen request. A null ship becomes an exception with a
        // message.
        return repository.loadFleetScreen(fleetId).selectedShipId
            ?: throw IllegalStateException("船が見つかりませんでした。")
    }

    /**
     * Turns every exception into the text the screens show.
     */
    private fun Exception.userMessage(): String = message?.takeIf { it.isNotBlank() } ?: "通信に失敗しました。"

    // endregion
}
