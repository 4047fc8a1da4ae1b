/*
 * Back-arrow icon button composable that calls onBack on each tap.
 */
package com.galtafen.app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class TalkModerationScreenBackButton(
    private val onBack: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        IconButton(
            onClick = {
                onBack()
            },
        ) {
            // The auto-mirrored arrow flips in right-to-left layouts, and the content description
            // labels the button for accessibility services.
            Icon(
                imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
                contentDescription = "戻る",
            )
        }
    }
}
