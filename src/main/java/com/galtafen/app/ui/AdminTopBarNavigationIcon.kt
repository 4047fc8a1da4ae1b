/*
 * Draws an icon-only back-arrow button for an admin top bar, and each tap calls the onBack
 * callback given at construction.
 */
package com.galtafen.app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

private class AdminTopBarNavigationIcon(
    private val onBack: () -> Unit
) {
    @Composable
    operator fun invoke() {
        IconButton(onClick = onBack) {
            // contentDescription gives screen readers a label, since the button has no visible
            // text.
            Icon(Icons.Default.ArrowBack, contentDescription = "戻る")
        }
    }
}
