/*
 * Renders an icon button showing the auto-mirrored back arrow, which flips in right-to-left
 * layouts, and passes every click straight to the caller's onBack callback.
 */
package com.galtafen.app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
internal fun ContactSupportBackButton(onBack: () -> Unit) {
    IconButton(
        onClick = onBack,
        content = {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        },
    )
}
