/*
 * Renders one lazy-list entry as a card with a three-stop horizontal gradient background. It
 * passes the report and date-selection callback to LogbookReportCardContent, which draws the
 * card's contents.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.galtafen.app.data.DailyReportResponse

private class LogbookReportCardItem(
    private val report: DailyReportResponse,
    private val onSelectDate: (String) -> Unit,
) {
    @Composable
    fun invoke(
        item: LazyItemScope,
    ) {
        // The gradient runs across the three listed colors from start to end.
        ModuleSurfaceCard(
            brush = Brush.horizontalGradient(listOf(Color(0xFF213A53), Color(0xFF13263A), Color(0xFF0B1623))),
        ) {
            LogbookReportCardContent(report, onSelectDate)
        }
    }
}
