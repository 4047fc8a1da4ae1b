/*
 * Draws the message in the theme's error colour and bodyMedium style, then emits ShishiErrorTail.
 */
package com.galtafen.app.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class CrewInviteErrorText(
    private val message: String,
) {
    @Composable
    operator fun invoke() {
        Text(
            message,
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodyMedium,
        )
        // Emitted after the Text, so within the parent's layout it follows the message.
        ShishiErrorTail()
    }
}
