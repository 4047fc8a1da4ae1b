/*
 * Wraps the late report state's submit message in a surface card for use as a lazy list item.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.LateReportSubmitCard(lateReportState: LateReportUiState) {
    ExpansionSurfaceCard {
        LateReportSubmitMessage(lateReportState = lateReportState)
    }
}
