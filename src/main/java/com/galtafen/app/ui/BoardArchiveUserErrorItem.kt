package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class BoardArchiveUserErrorItem(
    private val boardState: BoardUiState,
) : @Composable LazyItemScope.() -> Unit {
    /**
     * Shows the archive error from the state given at construction.
     */
    @Composable
    override fun invoke(scope: LazyItemScope) {
        BoardErrorCard(boardState.archiveErrorMessage)
    }
}
