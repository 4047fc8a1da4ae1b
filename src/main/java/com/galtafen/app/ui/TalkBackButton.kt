/*
 * Renders a back control: an icon button showing a bold text glyph that calls onBack on each
 * click.
 */
package com.galtafen.app.ui

import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

@Composable
fun TalkBackButton(onBack: () -> Unit) {
    IconButton(onClick = onBack) { Text("‹", fontWeight = FontWeight.Black) }
}
