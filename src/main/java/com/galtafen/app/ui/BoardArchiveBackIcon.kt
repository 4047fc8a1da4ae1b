/*
 * Shows a back-arrow icon button that runs the caller's onBack callback when clicked, with a
 * Japanese content description for accessibility services.
 */
package com.galtafen.app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
internal fun BoardArchiveBackIcon(onBack: () -> Unit) {
    IconButton(onClick = onBack) {
        Icon(Icons.Outlined.ArrowBack, contentDescription = "前の画面へ")
    }
}
