/*
 * Lazy-list item that shows the salute state's error message inside ExpansionErrorCard.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class SaluteScreenErrorItem(
    private val saluteState: SaluteUiState,
) {
  @Composable
  operator fun invoke(itemScope: LazyItemScope) {
    ExpansionErrorCard(saluteState.errorMessage)
  }
}
