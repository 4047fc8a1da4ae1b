/*
 * Shows the board state's archive error message in an error card as a lazy list item.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class BoardArchiveUserErrorItem(
    private val boardState: BoardUiState,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        BoardErrorCard(boardState.archiveErrorMessage)
    }
}
