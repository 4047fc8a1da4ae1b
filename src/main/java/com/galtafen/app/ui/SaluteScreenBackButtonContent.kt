/*
 * Draws an icon button showing the auto-mirrored back arrow that calls onBack when tapped. The
 * icon has no content description, and the button holds no state.
 */
package com.galtafen.app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class SaluteScreenBackButtonContent(
    private val onBack: () -> Unit
) {
    @Composable
    operator fun invoke() {
        IconButton(
            onClick = onBack,
            content = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }
        )
    }
}
