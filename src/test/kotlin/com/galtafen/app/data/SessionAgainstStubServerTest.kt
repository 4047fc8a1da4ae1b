/*
 * Drives the real repository against a StubServer that each test instance starts and that stop()
 * shuts after each test. A successful sign-in returns the user and leaves cookies behind, and
 * hasSession and restoreSession read them. A refused sign-in leaves no session. When the server
 * forgets a session, the next call gets a 401 and the stored cookies are wiped.
 */
package com.galtafen.app.data

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.galtafen.stub.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Sign-in and session handling of GaltaFenRepository against the stand-in server in this JVM. */
@RunWith(RobolectricTestRunner::class)
class SessionAgainstStubServerTest {
    /**
     * Port 0 lets the system pick a free port, and server.url carries the chosen address to login.
     */
    private val server = StubServer.start(0)
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val repository = GaltaFenRepository(GaltaFenSettings(app), GaltaFenCookieStore(app))

    @After
    fun stop() = server.stop()

    @Test
    fun signingInGivesTheSessionUser() = runBlocking {
        val me = repository.login(server.url, "ren", "ren-pass")
        assertEquals("レン", me.displayName)
        assertTrue(repository.hasSession())
        assertEquals("ren", repository.restoreSession()?.username)
    }

    @Test
    fun aWrongPasswordShowsTheServersText() {
        // runBlocking sits inside the lambda so the suspending login's exception reaches
        // assertThrows.
        val e = assertThrows(ApiException::class.java) { runBlocking { repository.login(server.url, "ren", "nope") } }
        assertEquals("ユーザー名またはパスワードが違います。", e.message)
        assertFalse(repository.hasSession())
    }

    @Test
    fun aSessionTheServerEndedClearsTheStoredCookies() = runBlocking {
        repository.login(server.url, "sora", "sora-pass")
        // Clearing the server's session table under the world's lock ends the session only on the
        // server. The device still holds a cookie that the server now rejects.
        synchronized(server.world) { server.world.sessions.clear() }
        val e = assertThrows(ApiException::class.java) { runBlocking { repository.loadDashboard() } }
        assertEquals(401, e.statusCode)
        assertFalse(repository.hasSession())
    }
}
