/*
 * Checks how GaltaFenRepository.requireBody turns a Retrofit Response into an ApiException. Each
 * test builds a response and asserts the thrown exception's message and statusCode. Error
 * responses come from the error helper, and the bodiless 204 comes from Response.success. The
 * message is the JSON error field when it is present and not blank; otherwise it is the caller's
 * fallback text. A 401 also clears the session held in the GaltaFenCookieStore that the repository
 * shares with the test.
 */
package com.galtafen.app.data

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class RequireBodyTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * One store instance is handed to the repository and kept by the test, so a cookie planted
     * here is the one a 401 must remove.
     */
    private val cookies = GaltaFenCookieStore(app)
    private val repository = GaltaFenRepository(GaltaFenSettings(app), cookies)

    /**
     * The body is always labelled application/json, so only its content decides whether
     * requireBody finds usable error text.
     */
    private fun error(code: Int, body: String): Response<OkResponse> =
        Response.error(code, body.toResponseBody("application/json".toMediaType()))

    @Test
    fun theServersErrorTextAndStatusAreThrown() {
        val e = assertThrows(ApiException::class.java) { repository.requireBody(error(409, """{"error":"満員です"}"""), "既定") }
        assertEquals("満員です", e.message)
        assertEquals(409, e.statusCode)
    }

    @Test
    fun blankOrForeignErrorBodiesFallBackToTheCallersMessage() {
        // An empty body, an HTML page and a JSON error made only of spaces all count as having no
        // usable text.
        for (body in listOf("", "<html>502</html>", """{"error":"  "}""")) {
            val e = assertThrows(ApiException::class.java) { repository.requireBody(error(502, body), "既定") }
            assertEquals("既定", e.message)
        }
    }

    @Test
    fun unauthorisedClearsTheSession() {
        // The sid cookie gives the store a session to lose, so the false from hasSession
        // afterwards shows the 401 removed it.
        cookies.capture(listOf("sid=abc; Path=/"))
        val e = assertThrows(ApiException::class.java) { repository.requireBody(error(401, "{}"), "既定") }
        assertEquals(401, e.statusCode)
        assertFalse(repository.hasSession())
    }

    @Test
    fun aSuccessWithoutBodyIsAnError() {
        // A 2xx status alone is not enough: a success with a null body still throws, with no
        // server text to use.
        val e = assertThrows(ApiException::class.java) { repository.requireBody(Response.success<OkResponse>(204, null), "既定") }
        assertEquals("既定", e.message)
    }
}
