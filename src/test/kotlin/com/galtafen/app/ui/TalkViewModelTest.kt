/*
 * Drives GaltaFenViewModel against a StubServer, using the repository from AppContainer so each
 * request goes through the app's own data layer. Each test signs in, opens a fleet, room, note
 * list or moderation view with the same calls the screens make, triggers one action, then uses
 * awaitState to run the main looper until the UI state meets a condition. Results are checked both
 * in that state and in the server's World, which is only touched through world, under a lock on
 * that object. The server is stopped after every test.
 */
package com.galtafen.app.ui

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galtafen.app.data.AppContainer
import com.galtafen.app.data.TalkPolicyRules
import com.galtafen.stub.RoomState
import com.galtafen.stub.StubServer
import com.galtafen.stub.World
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The talk rules of GaltaFenViewModel against the stand-in server, through the app's own repository. */
@RunWith(RobolectricTestRunner::class)
class TalkViewModelTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own server and World;
     * server.url gives the address used at login.
     */
    private val server = StubServer.start(0)
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() = server.stop()

    @Test
    fun aBlankDraftWithoutAttachmentsSendsNothing() {
        val viewModel = inRoom("ren", "はやぶさ丸 全体")
        // Counted before sending, so the later assertion shows that nothing reached the server.
        val before = world { roomNamed("はやぶさ丸 全体").messages.size }

        viewModel.updateDraft("   ")
        viewModel.sendCurrentMessage(emptyList(), null, emptyList(), false, emptyList())
        // The condition is always true, so this idles the main looper once, letting any launched
        // work run before the checks.
        val state = viewModel.awaitState { true }

        assertFalse(state.talk.isSending)
        assertEquals(before, world { roomNamed("はやぶさ丸 全体").messages.size })
        // The blank draft is kept as typed, neither trimmed nor cleared.
        assertEquals("   ", state.talk.draft)
    }

    @Test
    fun aMessageThePolicyForbidsKeepsTheDraftAndShowsTheServersReason() {
        val viewModel = inRoom("sora", "はやぶさ丸 全体")

        viewModel.updateDraft("連絡は 090-1234-5678 まで")
        viewModel.sendCurrentMessage(emptyList(), null, emptyList(), false, emptyList())
        // Both conditions are needed: isSending going false alone would also match a send that
        // succeeded.
        val state = viewModel.awaitState { !it.talk.isSending && it.talk.errorMessage != null }

        assertEquals("電話番号 を含む投稿は船の方針で許可されていません。", state.talk.errorMessage)
        assertEquals("連絡は 090-1234-5678 まで", state.talk.draft)
        // The server's report list holds one entry after the refused post.
        assertEquals(1, world { talk.reports.size })
    }

    @Test
    fun olderMessagesArePutBeforeTheShownOnesWithoutRepeats() {
        world {
            val room = roomNamed("はやぶさ丸 全体")
            // Adds 90 posts without notifications, more than one page of messages.
            repeat(90) { talk.post(this, room, userNamed("sora"), "報告 ${it + 1}", notify = false) }
        }
        val viewModel = inRoom("ren", "はやぶさ丸 全体")
        // The first load shows 80 messages, so 80 is the page size seen here.
        assertEquals(80, viewModel.uiState.value.talk.messages.size)

        viewModel.loadOlderTalkMessages()
        val messages = viewModel.awaitState { !it.talk.isLoadingOlder && it.talk.messages.size > 80 }.talk.messages

        // 92 = 90 new posts + 2 messages the room already had; the first page held the newest 80,
        // so the older load added 12, and any repeated id would fail the distinct check below.
        assertEquals(92, messages.size)
        assertEquals(messages.map { it.id }.distinct(), messages.map { it.id })
        // The list runs oldest first: the room's original first message leads and the last post
        // ends it.
        assertEquals("本日の当直は 9 時からです。よろしくお願いします。", messages.first().body)
        assertEquals("報告 90", messages.last().body)
    }

    @Test
    fun forwardingToARoomTheUserIsNotInFailsAndTheRoomStaysOpen() {
        val viewModel = inRoom("sora", "はやぶさ丸 全体")
        val source = viewModel.uiState.value.talk
        val elsewhere = world { roomNamed("航路相談").id }
        var forwarded = false

        // The success callback must not run when the target room is refused.
        viewModel.forwardTalkMessage(source.messages.first().id, elsewhere, "", { forwarded = true })
        val state = viewModel.awaitState { !it.talk.isSubmittingAction && it.talk.errorMessage != null }

        assertEquals("転送先の談話室が見つかりません。", state.talk.errorMessage)
        // The source room stays open after the failure.
        assertEquals(source.roomId, state.talk.roomId)
        assertFalse(forwarded)
    }

    @Test
    fun savingADirectRoomsSettingsLeavesItsTitleAlone() {
        val viewModel = signedIn("ren")
        val (fleetId, shipId) = world { roomNamed("はやぶさ丸 全体").let { it.fleetId to it.shipId } }
        var roomId: String? = null
        // The callback hands back the direct room's id; the wait also needs that room's detail
        // loaded, not just the id.
        viewModel.startDirectTalkRoom(fleetId, shipId, world { userNamed("sora")!!.id }) { roomId = it }
        viewModel.awaitState { roomId != null && it.talk.detail != null && !it.talk.isLoading }
        val room = viewModel.uiState.value.talk.detail!!.room

        // The current title is sent back unchanged while isMuted flips to true, so the assertions
        // below can check both fields after the save.
        viewModel.saveTalkRoomSettings(
            TalkRoomSettingsInput(
                title = room.title,
                iconUrl = "",
                notificationsEnabled = true,
                mentionOnly = false,
                isMuted = true,
                muteDailyEnabled = false,
                muteDailyStart = "",
                muteDailyEnd = "",
                isPinned = false,
                pinOrder = 0,
                highlightMentionsOnly = false,
            ),
        )
        val state = viewModel.awaitState { !it.talk.isSubmittingAction && it.snackbarMessage != null }

        assertNull(state.talk.errorMessage)
        assertEquals("談話室設定を保存しました。", state.snackbarMessage)
        assertTrue(state.talk.detail!!.room.isMuted)
        // The direct room still reads as the other member's display name after saving.
        assertEquals("ソラ", state.talk.detail!!.room.title)
    }

    @Test
    fun leavingARoomClosesItAndTakesItOffTheShipsRooms() {
        val viewModel = inRoom("ren", "航路相談")

        viewModel.leaveTalkRoom()
        // Also waits for the fleet reload, since the room must vanish from the ship's overview,
        // not just close.
        val state = viewModel.awaitState { it.talk.roomId == null && !it.fleet.isLoading && it.snackbarMessage != null }

        assertEquals("談話室から抜けました。", state.snackbarMessage)
        assertFalse(state.fleet.talkOverview!!.rooms.any { it.title == "航路相談" })
    }

    @Test
    fun aDeletedNoteMovesToTheDeletedListAndComesBackWhenRestored() {
        val viewModel = inRoom("ren", "はやぶさ丸 全体")
        val talk = viewModel.uiState.value.talk
        // Waiting on the snackbar makes the note exist before the notes list is opened.
        viewModel.createTalkNoteFromMessage(talk.messages.first().id, "当直メモ")
        viewModel.awaitState { it.snackbarMessage == "ノートに保存しました。" }
        viewModel.openTalkNotes(talk.fleetId!!, talk.shipId!!, talk.roomId!!)
        // single() also asserts there is exactly one note at this point.
        val noteId = viewModel.awaitState { !it.talkNotes.isLoading && it.talkNotes.notes.isNotEmpty() }.talkNotes.notes.single().id

        viewModel.deleteTalkNote(noteId)
        // A deleted note moves to deletedNotes, marked restorable, instead of disappearing.
        val deleted = viewModel.awaitState { !it.talkNotes.isSubmitting && it.talkNotes.deletedNotes.isNotEmpty() }.talkNotes
        assertTrue(deleted.notes.isEmpty())
        assertTrue(deleted.deletedNotes.single().canRestore)

        viewModel.restoreTalkNote(noteId)
        val restored = viewModel.awaitState { !it.talkNotes.isSubmitting && it.talkNotes.notes.isNotEmpty() }.talkNotes
        assertEquals(listOf("当直メモ"), restored.notes.map { it.title })
        assertTrue(restored.deletedNotes.isEmpty())
    }

    @Test
    fun aBlankNoteTitleIsRefusedWithTheServersMessage() {
        val viewModel = inRoom("ren", "はやぶさ丸 全体")
        val talk = viewModel.uiState.value.talk
        viewModel.createTalkNoteFromMessage(talk.messages.first().id, "当直メモ")
        viewModel.awaitState { it.snackbarMessage == "ノートに保存しました。" }
        viewModel.openTalkNotes(talk.fleetId!!, talk.shipId!!, talk.roomId!!)
        val noteId = viewModel.awaitState { !it.talkNotes.isLoading && it.talkNotes.notes.isNotEmpty() }.talkNotes.notes.single().id

        // A whitespace-only title is sent as is; the error shown is the server's text word for
        // word.
        viewModel.editTalkNote(noteId, "  ")
        val state = viewModel.awaitState { !it.talkNotes.isSubmitting && it.talkNotes.errorMessage != null }

        assertEquals("title を入力してください。", state.talkNotes.errorMessage)
        // The list keeps the old title after the refused edit.
        assertEquals(listOf("当直メモ"), state.talkNotes.notes.map { it.title })
    }

    @Test
    fun aMemberPolicyOverridesTheSharedOneUntilItIsReset() {
        val viewModel = signedIn("ren")
        val (fleetId, shipId) = world { roomNamed("はやぶさ丸 全体").let { it.fleetId to it.shipId } }
        val soraId = world { userNamed("sora")!!.id }
        viewModel.openTalkModeration(fleetId, shipId)
        viewModel.awaitState { it.talkModeration.snapshot != null && !it.talkModeration.isLoading }

        // Stores a rule set for sora alone that allows URLs.
        viewModel.updateTalkMemberPolicy(soraId, TalkPolicyRules(allowUrls = true))
        val overridden = viewModel.awaitState { !it.talkModeration.isSubmitting && it.snackbarMessage != null }.talkModeration
        assertEquals(listOf(soraId), overridden.snapshot!!.memberPolicies.map { it.userId })
        assertTrue(overridden.snapshot!!.memberPolicies.single().allowUrls)
        // The shared ship policy still forbids URLs, so the override applies to that member only.
        assertFalse(overridden.snapshot!!.policy.allowUrls)

        viewModel.resetTalkMemberPolicy(soraId)
        // Reset removes sora's entry entirely rather than storing default rules.
        val reset = viewModel.awaitState { !it.talkModeration.isSubmitting && it.talkModeration.snapshot!!.memberPolicies.isEmpty() }
        assertEquals("個別設定を解除しました。", reset.snackbarMessage)
    }

    @Test
    fun aCrewMemberWithoutCommandCannotOpenModeration() {
        val viewModel = signedIn("sora")
        val (fleetId, shipId) = world { roomNamed("はやぶさ丸 全体").let { it.fleetId to it.shipId } }

        viewModel.openTalkModeration(fleetId, shipId)
        // Only waits for loading to end; the refusal arrives as an error message with no snapshot.
        val state = viewModel.awaitState { !it.talkModeration.isLoading }

        assertEquals("この操作を行う権限がありません。", state.talkModeration.errorMessage)
        assertNull(state.talkModeration.snapshot)
    }

    /**
     * Runs the block while holding a lock on server.world, the object every read and write in
     * these tests synchronizes on.
     */
    private fun <T> world(block: World.() -> T): T = synchronized(server.world) { server.world.block() }

    private fun World.roomNamed(title: String): RoomState = talk.rooms.values.first { it.title == title }

    /**
     * Waits for bootstrapping to end before logging in, then returns once the home profile has
     * loaded.
     */
    private fun signedIn(username: String): GaltaFenViewModel {
        val viewModel = GaltaFenViewModel(AppContainer(app).repository)
        viewModel.awaitState { !it.isBootstrapping }
        viewModel.login(server.url, username, "$username-pass")
        viewModel.awaitState { it.home.profile != null && !it.home.isLoading }
        return viewModel
    }

    /** Signed in with the ship's talk overview and the room open, as the talk destination opens it. */
    private fun inRoom(username: String, title: String): GaltaFenViewModel {
        val viewModel = signedIn(username)
        val room = world { roomNamed(title) }
        viewModel.openFleet(room.fleetId, room.shipId)
        viewModel.awaitState { it.fleet.talkOverview != null && !it.fleet.isLoading }
        viewModel.openTalkRoom(room.fleetId, room.shipId, room.id)
        viewModel.awaitState { it.talk.detail != null && !it.talk.isLoading }
        return viewModel
    }

    /** Runs the main looper (viewModelScope's dispatcher) until the state matches. */
    private fun GaltaFenViewModel.awaitState(condition: (GaltaFenUiState) -> Boolean): GaltaFenUiState {
        // About ten seconds after the first call, the check throws with the last state in its
        // message.
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            // Idling runs everything queued on the main looper; the short sleep between rounds
            // gives work done off that looper time to post its results.
            shadowOf(Looper.getMainLooper()).idle()
            val state = uiState.value
            if (condition(state)) return state
            check(System.currentTimeMillis() < deadline) { "state not reached: $state" }
            Thread.sleep(20)
        }
    }
}
