/*
 * Displays the invite URL as body text in the theme's onSurface color.
 */
package com.galtafen.app.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

internal class InviteUrlText(
    private val url: String,
) {
    @Composable
    operator fun invoke() {
        Text(
            text = url,
            modifier = Modifier.testTag("galtafen-invite-url"),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
