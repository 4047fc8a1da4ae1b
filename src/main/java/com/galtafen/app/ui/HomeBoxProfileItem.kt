/*
 * Draws the composable given at construction as one lazy list item and adds no state.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * ホーム: Box のプロフィール情報。
 */
internal class HomeBoxProfileItem(
    private val homeBoxProfile: @Composable () -> Unit,
) {
    @Composable
    fun LazyItemScope.Content() {
        homeBoxProfile()
    }
}
