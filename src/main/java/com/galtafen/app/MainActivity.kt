/*
 * Runs the Compose UI in one activity, giving GaltaFenApp the application's container and an
 * optional notification link read from the launching intent; a later intent replaces that link.
 */
package com.galtafen.app

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.mutableStateOf
import com.galtafen.app.ui.GaltaFenApp
import com.galtafen.app.ui.theme.GaltaFenTheme

class MainActivity : ComponentActivity() {
    /**
     * Kept as Compose state so that setting it in onNewIntent recomposes the content with the new
     * link; null when the intent has no such extra.
     */
    private val startupNotificationLink = mutableStateOf<String?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        startupNotificationLink.value = intent?.getStringExtra("galtafen.notification_link")
        val appContainer = (application as GaltaFenApplication).appContainer
        setContent {
            GaltaFenTheme {
                GaltaFenApp(
                    appContainer,
                    startupNotificationLink.value,
                )
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Makes later reads of intent return this one instead of the launching intent.
        setIntent(intent)
        startupNotificationLink.value = intent.getStringExtra("galtafen.notification_link")
    }
}
