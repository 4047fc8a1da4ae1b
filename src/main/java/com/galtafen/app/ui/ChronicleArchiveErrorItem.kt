/*
 * Renders the chronicle archive error message from the shared SaluteUiState as an
 * ExpansionErrorCard, for use as a lazy list item.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ChronicleArchiveErrorItem(
    private val saluteState: SaluteUiState,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        ExpansionErrorCard(saluteState.chronicleArchiveErrorMessage)
    }
}
