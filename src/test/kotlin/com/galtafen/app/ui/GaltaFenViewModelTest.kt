/*
 * Drives GaltaFenViewModel through the repository of a real AppContainer, against a StubServer
 * started on a free port for each test and stopped after it. signedIn waits for bootstrapping to
 * end, logs in, then waits until the dashboard has loaded. awaitState idles the main looper until
 * the state matches, so every action in a test is followed by a wait before its result is
 * asserted.
 */
package com.galtafen.app.ui

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galtafen.app.data.AppContainer
import com.galtafen.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** GaltaFenViewModel against the stand-in server in this JVM, through the app's own repository. */
@RunWith(RobolectricTestRunner::class)
class GaltaFenViewModelTest {
    /**
     * Port 0 lets the system pick a free port. The tests then reach the server through server.url.
     */
    private val server = StubServer.start(0)
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() = server.stop()

    @Test
    fun signingInSetsTheSessionUserAndLoadsTheDashboard() {
        val viewModel = signedIn("ren", "ren-pass")
        val state = viewModel.uiState.value
        assertTrue(state.isAuthenticated)
        assertEquals("レン", state.sessionUser?.displayName)
        assertEquals("レン", state.home.profile?.displayName)
        assertEquals(listOf("暁の船団"), state.home.fleets.map { it.name })
        assertNull(state.home.errorMessage)
    }

    @Test
    fun aRefusedCommandPutsTheServersMessageIntoTheCommandState() {
        val viewModel = signedIn("sora", "sora-pass")
        val fleetId = viewModel.uiState.value.home.fleets.single().id
        viewModel.openFleetCommand(fleetId, null)
        // The command detail must be loaded before renaming, so that the later check can show the
        // fleet name is unchanged after the refusal.
        viewModel.awaitState { it.command.detail != null && !it.command.isLoading }

        viewModel.renameFleet(fleetId, "ソラの船団")
        val state = viewModel.awaitState { !it.command.isSubmitting && it.command.errorMessage != null }

        // The server's refusal text is shown as the command error. The name stays as it was, and
        // the session survives.
        assertEquals("この操作を行う権限がありません。", state.command.errorMessage)
        assertEquals("暁の船団", state.command.detail?.fleet?.name)
        assertTrue(state.isAuthenticated)
    }

    @Test
    fun aSessionTheServerEndedSignsTheAppOut() {
        val viewModel = signedIn("ren", "ren-pass")
        // Clearing the sessions, under the world lock, makes the next authenticated call fail. The
        // view model must turn that failure into a sign-out with a login message.
        synchronized(server.world) { server.world.sessions.clear() }

        viewModel.refreshHome(true)
        val state = viewModel.awaitState { !it.home.isLoading }

        assertFalse(state.isAuthenticated)
        assertNull(state.sessionUser)
        assertEquals("認証が切れました。もう一度ログインしてください。", state.loginError)
    }

    private fun signedIn(username: String, password: String): GaltaFenViewModel {
        val viewModel = GaltaFenViewModel(AppContainer(app).repository)
        viewModel.awaitState { !it.isBootstrapping }
        viewModel.login(server.url, username, password)
        viewModel.awaitState { it.home.profile != null && !it.home.isLoading }
        return viewModel
    }

    /** Runs the main looper (viewModelScope's dispatcher) until the state matches. */
    private fun GaltaFenViewModel.awaitState(condition: (GaltaFenUiState) -> Boolean): GaltaFenUiState {
        // The deadline is ten seconds of wall-clock time. When it passes, check fails and the
        // message holds the last state seen. The 10 ms sleep gives work off the main thread time
        // to post its results between idles.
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
