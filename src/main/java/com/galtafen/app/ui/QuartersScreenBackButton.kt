/*
 * Renders an icon button showing a back arrow that calls onBack on each click. The icon carries no
 * content description of its own.
 */
package com.galtafen.app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
internal fun QuartersScreenBackButton(onBack: () -> Unit) {
    IconButton(
        onClick = onBack,
    ) {
        Icon(Icons.Filled.ArrowBack, contentDescription = null)
    }
}
