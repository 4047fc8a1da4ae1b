/*
 * Checks what GaltaFenWebPageClient.shouldOverrideUrlLoading decides for a client built for host
 * 127.0.0.1. A false result lets the WebView load the page, and a true result holds it back. Pages
 * on that host load and other hosts are held back. On the same host, a /fleets/…/talk/… path is
 * held back, while talking-points, which only begins with "talk", loads.
 */
package com.galtafen.app.ui

import android.app.Application
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The in-app web page stays on the server's host and off its sealed talk pages. */
@RunWith(RobolectricTestRunner::class)
class WebPageClientTest {
    private val view = WebView(ApplicationProvider.getApplicationContext<Application>())
    private val client = GaltaFenWebPageClient("127.0.0.1")

    /**
     * A minimal main-frame GET made with a user gesture. Only the URL differs between the cases.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    @Test
    fun pagesOfTheServerOpenAndOthersAreHeldBack() {
        assertFalse(client.shouldOverrideUrlLoading(view, request("http://127.0.0.1:8787/news/1")))
        assertTrue(client.shouldOverrideUrlLoading(view, request("https://elsewhere.example/news/1")))
    }

    @Test
    fun aSealedTalkPageIsHeldBackEvenOnTheServer() {
        assertTrue(client.shouldOverrideUrlLoading(view, request("http://127.0.0.1:8787/fleets/f1/talk/r2?shipId=s1")))
        assertFalse(client.shouldOverrideUrlLoading(view, request("http://127.0.0.1:8787/fleets/f1/talking-points")))
    }
}
