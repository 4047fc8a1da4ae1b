/*
 * Shows a path of the connected server in a WebView. The destination joins the server URL and the
 * route's path, then either shows a sealed notice or builds the WebView once. Before that first
 * load, it copies the app's stored session cookies into the WebView's cookie store. Checks on
 * later navigation are left to GaltaFenWebPageClient, which is given the host of the server URL.
 */
package com.galtafen.app.ui

import android.content.Context
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtafen.app.GaltaFenSeal
import com.galtafen.app.data.GaltaFenCookieStore

/**
 * Destination "web-page?path={path}": a page of the connected server in a WebView, signed in with
 * the app's session. Navigation stays on the server's host and off the sealed talk pages
 * (GaltaFenWebPageClient); a sealed page is not opened at all.
 */
internal class WebPageDestination(
    private val uiStateDelegate: State<GaltaFenUiState>,
    private val context: Context,
    private val navController: NavHostController,
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // A missing path argument becomes empty, which opens the server root and shows "/" as the
        // title.
        val path = entry.arguments?.getString("path").orEmpty()
        val serverUrl = uiStateDelegate.value.serverUrl
        val url = serverUrl.trimEnd('/') + "/" + path.trimStart('/')
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(path.ifBlank { "/" }, maxLines = 1) },
                    navigationIcon = { BackNavigationButton(onBack = { navController.popBackStack() }) },
                )
            },
        ) { innerPadding ->
            if (GaltaFenSeal.isSealedLink(path)) {
                // The sealed check runs on the raw path before any view exists, so a sealed page
                // gets no WebView and no request.
                Box(modifier = Modifier.fillMaxSize().padding(innerPadding).padding(24.dp), contentAlignment = Alignment.Center) {
                    Text("談話室は封印されています。", style = MaterialTheme.typography.bodyLarge)
                }
            } else {
                // factory runs only when the view is first made, so a later change of path or
                // server URL in the same composition does not reload the page. Each ';'-separated
                // part of the stored cookie header is set as its own cookie for the page's URL.
                AndroidView(
                    modifier = Modifier.fillMaxSize().padding(innerPadding),
                    factory = { viewContext ->
                        // The page sees the app's session, as the app's own calls do.
                        GaltaFenCookieStore(context).cookieHeader()?.split(';')?.forEach { cookie ->
                            CookieManager.getInstance().setCookie(url, cookie.trim())
                        }
                        WebView(viewContext).apply {
                            settings.javaScriptEnabled = true
                            // Uri.parse does not throw on bad input; a server URL without a host
                            // gives an empty host here.
                            webViewClient = GaltaFenWebPageClient(Uri.parse(serverUrl).host.orEmpty())
                            loadUrl(url)
                        }
                    },
                )
            }
        }
    }
}
