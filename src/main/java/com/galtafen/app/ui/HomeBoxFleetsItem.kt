/*
 * Holds a composable from the caller and draws it unchanged as one item of a lazy list.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * ホーム: フリート情報。
 */
internal class HomeBoxFleetsItem(
    private val homeBoxFleets: @Composable () -> Unit,
) {
    @Composable
    fun LazyItemScope.Content() {
        homeBoxFleets()
    }
}
