/*
 * Tests the pure helpers sortedTalkRooms and parseCrewCodeDraft on local data. It also tests the
 * view model's server switch and its pin toggles against a StubServer, using the same signedIn and
 * awaitState helpers as the view model test. Server-side checks read the stub's world inside
 * synchronized(server.world).
 */
package com.galtafen.app.ui

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galtafen.app.data.AppContainer
import com.galtafen.app.data.DashboardTalkRoomSummary
import com.galtafen.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules the home jobs rest on: the talk room order, the crew codes of the fleet form, the server switch and the pins. */
@RunWith(RobolectricTestRunner::class)
class HomeRulesTest {
    private val server = StubServer.start(0)
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() = server.stop()

    @Test
    fun pinnedRoomsComeFirstInTheirPinOrderThenTheLatest() {
        val rooms = listOf(
            room("old", "2026-01-01T09:00:00+09:00"),
            room("pinned-second", "2026-01-01T08:00:00+09:00", pinOrder = 2),
            room("new", "2026-01-03T09:00:00+09:00", unread = 1),
            room("pinned-first", "2026-01-01T07:00:00+09:00", pinOrder = 1),
            room("busy", "2026-01-02T09:00:00+09:00", unread = 5),
        )
        // With pinned-latest, pins come first by pinOrder 1, 2, and the rest follow newest first
        // (Jan 3, Jan 2, Jan 1). With latest, pins are ignored, so the pinned rooms from Jan 1
        // 08:00 and 07:00 fall last. With unread, busy (5) goes before new (1), and the rooms with
        // no unread follow by time as in latest.
        assertEquals(listOf("pinned-first", "pinned-second", "new", "busy", "old"), sortedTalkRooms(rooms, "pinned-latest").map { it.id })
        assertEquals(listOf("new", "busy", "old", "pinned-second", "pinned-first"), sortedTalkRooms(rooms, "latest").map { it.id })
        assertEquals(listOf("busy", "new", "old", "pinned-second", "pinned-first"), sortedTalkRooms(rooms, "unread").map { it.id })
    }

    @Test
    fun crewCodesAreSplitOnLinesCommasAndSpacesUpperCasedAndCountedOnce() {
        // The full-width comma counts as a separator too. The repeated RENX2402 keeps only its
        // first position, and blank pieces are dropped, so input made only of separators gives an
        // empty list.
        assertEquals(listOf("RENX2402", "SORA2403", "MIKA2401"), parseCrewCodeDraft(" renx2402,SORA2403\n\nmika2401、 RENX2402 "))
        assertEquals(emptyList<String>(), parseCrewCodeDraft(" \n, "))
    }

    @Test
    fun theSameServerAddressKeepsTheSessionAndAnotherEndsIt() {
        val viewModel = signedIn("mika", "mika-pass")

        // The same address without its trailing slash still counts as unchanged. The session is
        // kept, and only a snackbar message appears.
        viewModel.switchServer(server.url.removeSuffix("/"))
        val same = viewModel.awaitState { it.snackbarMessage != null }
        assertTrue(same.isAuthenticated)
        assertEquals("接続先は変わっていません。", same.snackbarMessage)

        viewModel.switchServer("example.invalid")
        val other = viewModel.awaitState { !it.isAuthenticated }
        assertEquals("https://example.invalid/", other.serverUrl)
        assertFalse(AppContainer(app).repository.hasSession())
    }

    @Test
    fun aMalformedServerAddressShowsTheAppsMessageAndKeepsTheSession() {
        val viewModel = signedIn("mika", "mika-pass")

        // A scheme with no host is refused with the app's own message, and both serverUrl and the
        // session stay as they were.
        viewModel.switchServer("http://")
        val state = viewModel.awaitState { it.snackbarMessage != null }

        assertEquals("サーバー URL の形式が正しくありません。", state.snackbarMessage)
        assertTrue(state.isAuthenticated)
        assertEquals(server.url, state.serverUrl)
    }

    @Test
    fun aNewPinGoesAfterThePinnedRoomsAndAToggleWhileOneRunsIsIgnored() {
        val viewModel = signedIn("mika", "mika-pass")
        val rooms = viewModel.uiState.value.home.talkRooms
        val first = rooms[0]
        val second = rooms[1]

        // The second toggle arrives while the first is still busy, so it is ignored. The later
        // toggle of second, after the wait, is the one that pins it.
        viewModel.toggleHomeTalkRoomPin(first, true)
        viewModel.toggleHomeTalkRoomPin(second, true)
        viewModel.awaitState { it.home.pinBusyRoomId == null }
        viewModel.toggleHomeTalkRoomPin(second, true)
        val state = viewModel.awaitState { it.home.pinBusyRoomId == null && it.home.talkRooms.count { room -> room.isPinned } == 2 }

        // First took order 1, so the later pin of second goes after it with order 2.
        assertEquals(listOf(first.id to 1, second.id to 2), state.home.talkRooms.filter { it.isPinned }.sortedBy { it.pinOrder }.map { it.id to it.pinOrder })
        val mika = synchronized(server.world) { server.world.userNamed("mika")!!.id }
        // The server's seat for mika in that room holds the same order 2, so the order is stored
        // on the server, not only in the view model.
        assertEquals(2, synchronized(server.world) { server.world.talk.rooms.getValue(second.id).seat(mika).pinOrder })
    }

    /**
     * isPinned is derived from pinOrder, so an order of 0 means unpinned.
     */
    private fun room(id: String, lastMessageAt: String, pinOrder: Int = 0, unread: Int = 0) =
        DashboardTalkRoomSummary(id = id, lastMessageAt = lastMessageAt, isPinned = pinOrder > 0, pinOrder = pinOrder, unreadCount = unread)

    private fun signedIn(username: String, password: String): GaltaFenViewModel {
        val viewModel = GaltaFenViewModel(AppContainer(app).repository)
        viewModel.awaitState { !it.isBootstrapping }
        viewModel.login(server.url, username, password)
        viewModel.awaitState { it.home.profile != null && !it.home.isLoading }
        return viewModel
    }

    /** Runs the main looper (viewModelScope's dispatcher) until the state matches. */
    private fun GaltaFenViewModel.awaitState(condition: (GaltaFenUiState) -> Boolean): GaltaFenUiState {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = uiState.value
            if (condition(state)) return state
            check(System.currentTimeMillis() < deadline) { "state not reached: $state" }
            Thread.sleep(10)
        }
    }
}
