/*
 * Checks how CrewUserPrefs.syncFromAccount and zoomPrefSync reconcile the preferences stored on
 * the device with those a StubServer keeps on the account. Each test signs in and edits the
 * server's user record under the world's lock. It writes local values as though they were saved
 * while offline, runs a sync, then inspects both sides. The theme comes from the account, but a
 * value the device holds unsent wins and is pushed up. An unreachable server makes the sync return
 * false and leaves local values alone. For zoom, the account's value is shown, and a local value
 * replaces an older account value and is then dropped from ViewZoomStore.
 */
package com.galtafen.app.ui

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import com.galtafen.app.data.GaltaFenCookieStore
import com.galtafen.app.data.GaltaFenRepository
import com.galtafen.app.data.GaltaFenSettings
import com.galtafen.app.ui.theme.CrewNight
import com.galtafen.app.ui.theme.CrewThemeMode
import com.galtafen.stub.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What the account keeps for the look and the page zoom, and how the device's copy meets it. */
@RunWith(RobolectricTestRunner::class)
class AccountPrefsSyncTest {
    private val server = StubServer.start(0)
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val repository = GaltaFenRepository(GaltaFenSettings(app), GaltaFenCookieStore(app))
    /**
     * A getter, so each use reads the current record from the server's world rather than a copy
     * taken at construction.
     */
    private val mika get() = server.world.userNamed("mika")!!

    @After
    fun stop() = server.stop()

    /**
     * login needs the StubServer's url, so every test signs in after the server has started and
     * before any sync.
     */
    private fun signIn() = runBlocking { repository.login(server.url, "mika", "mika-pass") }

    @Test
    fun theAccountsLookIsTakenButAnUnsentChoiceOnTheDeviceWinsAndIsSent() {
        signIn()
        synchronized(server.world) {
            mika.prefs[CrewUserPrefs.THEME] = "night"
            mika.prefs[CrewUserPrefs.FLAG_PREFIX + "f1"] = "#3fc7b0"
        }
        // Chosen on this device while the server could not be reached.
        CrewUserPrefs.put(app, CrewUserPrefs.BOX_PREFIX + "home-recent", "folded")
        // The device's flag colour differs from the one just put on the account, so the result
        // shows which side won.
        CrewUserPrefs.put(app, CrewUserPrefs.FLAG_PREFIX + "f1", "#ff6b61")
        // Day is chosen locally, yet the account's night theme is expected afterwards, so the
        // theme is always taken from the account.
        CrewNight.choose(app, CrewThemeMode.Day)

        // True here means the account was reached and the merge ran.
        assertTrue(runBlocking { CrewUserPrefs.syncFromAccount(app, repository) })

        assertEquals(CrewThemeMode.Night, CrewNight.mode)
        assertEquals("#ff6b61", CrewUserPrefs.get(app, CrewUserPrefs.FLAG_PREFIX + "f1"))
        synchronized(server.world) {
            assertEquals("#ff6b61", mika.prefs[CrewUserPrefs.FLAG_PREFIX + "f1"])
            assertEquals("folded", mika.prefs[CrewUserPrefs.BOX_PREFIX + "home-recent"])
        }
    }

    @Test
    fun withoutTheServerNothingOnTheDeviceIsLost() {
        signIn()
        CrewUserPrefs.put(app, CrewUserPrefs.BOX_PREFIX + "home-profile", "open")
        // Stopping the server before the sync makes its requests fail, so syncFromAccount reports
        // false.
        server.stop()
        assertFalse(runBlocking { CrewUserPrefs.syncFromAccount(app, repository) })
        assertEquals("open", CrewUserPrefs.get(app, CrewUserPrefs.BOX_PREFIX + "home-profile"))
    }

    @Test
    fun aPagesZoomOnTheAccountShowsAndOneSavedOnlyOnTheDeviceIsSentOverAnOlderOne() {
        signIn()
        val store = ViewZoomStore(app)
        val saved = mutableStateOf<Float?>(null)
        synchronized(server.world) { mika.zoom["/profile"] = 1.3 }
        // The saved state starts at null, so a non-null value afterwards can only have come from
        // the account's 1.3.
        runBlocking { zoomPrefSync("/profile", repository, store, "mika", saved) }
        assertEquals(1.3f, saved.value!!, 0.001f)

        // Saved while the server could not be reached; the account still holds the older zoom.
        synchronized(server.world) { mika.zoom["/notifications"] = 1.1 }
        // The local 1.5 is saved over an account value of 1.1. The sync sends 1.5 up and then
        // removes the local entry, as the two asserts below check.
        store.put("mika", "/notifications", 1.5f)
        runBlocking { zoomPrefSync("/notifications", repository, store, "mika", mutableStateOf(null)) }
        assertEquals(1.5, synchronized(server.world) { mika.zoom.getValue("/notifications") }, 0.001)
        assertNull(store.get("mika", "/notifications"))
    }
}
