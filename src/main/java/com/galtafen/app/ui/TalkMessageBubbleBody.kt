/*
 * Draws a message's body text in the theme's onSurface colour and bodyLarge style, so its look
 * follows whichever MaterialTheme encloses it.
 */
package com.galtafen.app.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.galtafen.app.data.TalkMessage

@Composable
internal fun TalkMessageBubbleBody(message: TalkMessage) {
    Text(
        text = message.body,
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.bodyLarge
    )
}
