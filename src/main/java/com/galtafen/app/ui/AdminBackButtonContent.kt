/*
 * Back-arrow icon button that runs the caller's onBack callback on tap.
 */
package com.galtafen.app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class AdminBackButtonContent(
    private val onBack: () -> Unit
) {
    @Composable
    operator fun invoke() {
        IconButton(onClick = onBack) {
            // AutoMirrored flips the arrow in right-to-left layouts, and the content description
            // labels the button for screen readers.
            Icon(imageVector = Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = "戻る")
        }
    }
}
