/*
 * Draws the up arrow for moving a favorite, with its tint chosen from the row index.
 */
package com.galtafen.app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.galtafen.app.ui.theme.ShellMuted

internal class HomeFavoriteMoveUpIcon(
    private val index: Int,
) {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Outlined.KeyboardArrowUp,
            contentDescription = "上へ",
            // The first row cannot move up, so its arrow is dimmed.
            tint = if (index > 0) {
                ShellMuted
            } else {
                // Same muted color at 25% alpha; any index of 0 or below falls into this branch.
                ShellMuted.copy(alpha = 0.25f)
            },
        )
    }
}
