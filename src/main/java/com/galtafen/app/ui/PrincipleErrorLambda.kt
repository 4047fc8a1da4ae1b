/*
 * Lazy-list item that shows the review error message from the principles UI state in a
 * CommandErrorCard.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Suppress("FunctionName")
internal class PrincipleErrorLambda(
    private val principlesState: ShipPrinciplesUiState,
) {
    @Composable
    fun LazyItemScope.Content() {
        CommandErrorCard(principlesState.reviewErrorMessage)
    }
}
