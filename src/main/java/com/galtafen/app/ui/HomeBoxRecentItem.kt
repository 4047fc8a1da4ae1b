/*
 * Draws the composable given at construction as one lazy list item.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * ホーム: Box の最近タブ。
 */
internal class HomeBoxRecentItem(
    private val homeBoxRecent: @Composable () -> Unit,
) {
    /**
     * Needs a LazyItemScope receiver to be called.
     */
    @Composable
    fun LazyItemScope.Content() {
        homeBoxRecent()
    }
}
