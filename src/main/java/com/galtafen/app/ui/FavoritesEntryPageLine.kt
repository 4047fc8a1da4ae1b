/*
 * Lazy-list item showing one line about the entry page, built from the first favorite flagged as
 * the start.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.galtafen.app.ui.theme.shellGold
import com.galtafen.app.ui.theme.ShellMuted

internal class FavoritesEntryPageLine(
    private val favorites: List<CrewFavorite>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Only the first flagged favorite counts, so later flagged ones are ignored; with none
        // flagged, the line shows the unset text.
        val start = favorites.firstOrNull { it.isStart }
        // Color follows the same null check as the text: gold when a start exists, muted
        // otherwise.
        Text(
            text = if (start != null) {
                "🚩 入場ページ：${start.label}（アプリを開くと、まっすぐここへ飛ぶ）"
            } else {
                "🚩 入場ページ：未設定（アプリを開くとホームから始まる。下の行の「🚩 入場ページにする」で決められる）"
            },
            modifier = Modifier
                .fillMaxWidth()
                .testTag("galtafen-entry-page-line"),
            style = MaterialTheme.typography.labelLarge,
            color = if (start != null) shellGold else ShellMuted,
        )
    }
}
