/*
 * Lazy-list item composable that shows the shift state's error message in a module error card.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.ShiftErrorSlot(
    shiftState: ShiftUiState,
) {
    ModuleErrorCard(
        message = shiftState.errorMessage,
    )
}
