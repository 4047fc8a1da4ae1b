/*
 * A composable back button that shows an arrow glyph and calls the supplied handler when tapped.
 */
package com.galtafen.app.ui

import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
private fun TalkScreenBackButton(onBack: () -> Unit) {
    IconButton(onClick = onBack) { Text("←") }
}
