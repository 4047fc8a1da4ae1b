/*
 * Renders a lazy list item that shows the late report state's error message in an error card.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.LateReportErrorItem(lateReportState: LateReportUiState) {
    ExpansionErrorCard(message = lateReportState.errorMessage)
}
