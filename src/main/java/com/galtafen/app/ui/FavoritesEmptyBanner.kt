/*
 * Lazy-list item showing a speech banner whose message and pose both depend on whether the
 * favorites list is empty.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class FavoritesEmptyBanner(
    private val favorites: List<CrewFavorite>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        ShishiSpeechBanner(
            title = "お気に入り",
            message = if (favorites.isEmpty()) {
                "どのページでも、見出しの横の「＋ このページをお気に入りする」を押せ。いちばん奥のページでも、ここから 1 回で開けるぞ。"
            } else {
                "よく使うページへ、ここから 1 回で飛べ。奥のページも、そのまま開く。"
            },
            expression = if (favorites.isEmpty()) {
                // An empty list gets the empty pose and the how-to-add message; any entry switches
                // both to the pointing variant.
                ShishiPose.Empty
            } else {
                ShishiPose.Pointing
            },
        )
    }
}
