/*
 * WebView client that cancels any navigation whose host differs from the expected host or whose
 * path is a sealed link.
 */
package com.galtafen.app.ui

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.galtafen.app.GaltaFenSeal

class GaltaFenWebPageClient internal constructor(
    private val expectedHost: String,
) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        if (uri.host.orEmpty() != expectedHost) {
            return true
        }
        if (GaltaFenSeal.isSealedLink(uri.path)) {
            return true
        }
        // Returning false lets the WebView load the page itself.
        return false
    }
}
