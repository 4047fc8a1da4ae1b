/*
 * Lazy-list item that shows the shift state's current error message through the shared module
 * error card.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class ShiftErrorItemContent(
    private val shiftState: ShiftUiState,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        ModuleErrorCard(shiftState.errorMessage)
    }
}
