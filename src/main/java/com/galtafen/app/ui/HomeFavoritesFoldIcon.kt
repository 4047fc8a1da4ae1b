/*
 * Shows the favorites panel's fold arrow from the shared expanded state, pointing up while open
 * and down while folded.
 */
package com.galtafen.app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.KeyboardArrowDown
import androidx.compose.material.icons.outlined.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.ui.theme.ShellGoldSoft

internal class HomeFavoritesFoldIcon(
    private val expanded: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // The content description flips with the same state, naming the close action when expanded
        // and the open action, with the panel's tools listed, when folded.
        Icon(
            imageVector = if (expanded.value) Icons.Outlined.KeyboardArrowUp else Icons.Outlined.KeyboardArrowDown,
            contentDescription = if (expanded.value) {
                "お気に入りの枠を閉じる"
            } else {
                "お気に入りの枠を開く（並べ替え・名前・外す・設定）"
            },
            tint = ShellGoldSoft,
        )
    }
}
