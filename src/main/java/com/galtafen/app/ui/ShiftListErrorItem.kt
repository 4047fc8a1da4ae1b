/*
 * Shows the shift state's error message as a list item, inside a module error card.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.ShiftListErrorItem(
    shiftState: ShiftUiState,
) {
    ModuleErrorCard(shiftState.errorMessage)
}
