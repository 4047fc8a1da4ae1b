/*
 * Shows the logbook state's error message as a lazy-list item using ModuleErrorCard.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
private fun LazyItemScope.LogbookScreenErrorItem(logbookState: LogbookUiState) {
    ModuleErrorCard(logbookState.errorMessage)
}
