/*
 * Holds a back callback, and its invoke draws an auto-mirrored back-arrow icon button that calls
 * the callback on tap. The arrow flips with layout direction.
 */
package com.galtafen.app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

class ShipPrinciplesBackButton(
    private val onBack: () -> Unit
) {
    @Composable
    operator fun invoke() {
        IconButton(onClick = onBack, content = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) })
    }
}
