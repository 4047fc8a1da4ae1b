/*
 * Shows the archive action message held in shared state as body text on a surface card, inside a
 * lazy list item.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

@Composable
private fun LazyItemScope.AvatarStudioArchiveMessageItem(
    archiveActionMessageState: MutableState<String?>,
) {
    ModuleSurfaceCard {
        Text(
            archiveActionMessageState.value.orEmpty(),
            color = Color(0xFF8CD49A),
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
