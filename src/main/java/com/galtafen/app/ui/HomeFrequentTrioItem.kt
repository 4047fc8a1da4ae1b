/*
 * Draws the composable given at construction unchanged. Content can only be called within a
 * LazyItemScope.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * ホーム: 頻出3件のセクション。
 */
internal class HomeFrequentTrioItem(
    private val homeFrequentTrio: @Composable () -> Unit,
) {
    @Composable
    fun LazyItemScope.Content() {
        homeFrequentTrio()
    }
}
