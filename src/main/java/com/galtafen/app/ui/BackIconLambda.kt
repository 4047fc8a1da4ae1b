/*
 * Wraps a back callback in a composable that draws a rounded back-arrow icon button.
 */
package com.galtafen.app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Suppress("FunctionName")
internal class BackIconLambda(
    private val onBack: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Each tap calls onBack directly, and the class keeps no state of its own.
        IconButton(onClick = onBack) {
            Icon(Icons.Rounded.ArrowBack, contentDescription = null)
        }
    }
}
