/*
 * Places the shift-system creation form in a module surface card as one lazy list item. It passes
 * the draft states, the create callback, the expanded flag and the shift state through unchanged.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun LazyItemScope.ShiftListItemContent(
    draftTitle: MutableState<String>,
    draftMonth: MutableState<String>,
    onCreateSystem: (String, String) -> Unit,
    isCreateExpanded: MutableState<Boolean>,
    shiftState: ShiftUiState,
) {
    ModuleSurfaceCard {
        ShiftListSurfaceCardContent(
            draftTitle = draftTitle,
            draftMonth = draftMonth,
            onCreateSystem = onCreateSystem,
            isCreateExpanded = isCreateExpanded,
            shiftState = shiftState,
        )
    }
}
