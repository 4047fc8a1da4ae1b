/*
 * A lazy-list item that shows the board state's general errorMessage, not the archive error,
 * inside an error card.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class BoardScreenErrorItem(private val boardState: BoardUiState) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        with(lazyItemScope) {
            BoardErrorCard(boardState.errorMessage)
        }
    }
}
