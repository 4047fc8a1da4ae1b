/*
 * Shows the archive error message from the UI state in the shared error card.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.Composable

@Composable
internal fun BoardArchiveErrorItem(state: BoardUiState) {
    BoardErrorCard(message = state.archiveErrorMessage)
}
