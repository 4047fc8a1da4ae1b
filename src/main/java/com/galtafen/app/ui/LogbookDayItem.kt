/*
 * Shows one daily report as a card for a lazy list, passing the report and the date-selection
 * callback to LogbookDayContent as the card body.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import com.galtafen.app.data.DailyReportResponse
import com.galtafen.app.ui.theme.ns

private class LogbookDayItem(
    private val report: DailyReportResponse,
    private val onSelectDate: (String) -> Unit
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        ModuleSurfaceCard(
            brush = Brush.horizontalGradient(
                listOf(
                    ns(0xFF213A53),
                    ns(0xFF13263A),
                    ns(0xFF0B1623)
                )
            ),
            content = LogbookDayContent(report, onSelectDate)
        )
    }
}
