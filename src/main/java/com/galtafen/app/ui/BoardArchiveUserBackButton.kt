/*
 * Draws a back-arrow icon button that calls the supplied onBack callback when tapped.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class BoardArchiveUserBackButton(
    private val onBack: () -> Unit,
) {
    /**
     * As an operator invoke, an instance is drawn by calling it like a function from composable
     * code.
     */
    @Composable
    operator fun invoke() {
        IconButton(onClick = onBack) {
            // The AutoMirrored arrow flips direction in right-to-left layouts.
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, modifier = Modifier.size(24.dp))
        }
    }
}
