package com.galtafen.app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import com.galtafen.app.data.AlmanacCalendarSummary

class AlmanacCalendarItem(
    private val items: List<AlmanacCalendarSummary>,
    private val onOpenCalendar: (AlmanacCalendarSummary) -> Unit,
    private val onOpenHistory: (AlmanacCalendarSummary) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items.
        val calendar = items[index]
        ModuleSurfaceCard(
            modifier = Modifier
                .testTag(GaltaFenTestTags.almanacCalendarCard(calendar.title))
                .clickable(onClick = { onOpenCalendar(calendar) }),
            content = almanacCalendarCardContent(calendar, onOpenCalendar, onOpenHistory),
        )
    }
}
