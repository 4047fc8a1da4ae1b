/*
 * Draws the state's errorMessage in a CommandErrorCard, as the content of a lazy-list item.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ShipPrinciplesErrorItem(
    private val principlesState: ShipPrinciplesUiState
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Reads errorMessage, not reviewErrorMessage.
        CommandErrorCard(principlesState.errorMessage)
    }
}
