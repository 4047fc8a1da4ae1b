/*
 * Shows the captured state's history error message in a module error card, as the body of one
 * lazy-list item.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class AlmanacHistoryErrorContent(
    private val almanacState: AlmanacUiState
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        ModuleErrorCard(almanacState.historyErrorMessage)
    }
}
