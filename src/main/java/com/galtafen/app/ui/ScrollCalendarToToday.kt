package com.galtafen.app.ui

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

import com.galtafen.app.data.AlmanacCalendarDetailResponse

import java.time.YearMonth

import kotlinx.coroutines.delay

/** After the detail loads, scroll the calendar list forward while today's focus is pending. */
internal suspend fun scrollCalendarToToday(
    calendarDetail: AlmanacCalendarDetailResponse?,
    listState: LazyListState,
    focusHandled: MutableState<Boolean>,
    displayMonth: YearMonth,
) {
    if (calendarDetail == null || focusHandled.value) return
    // Set before the month check so later calls return early even when no scroll happens.
    focusHandled.value = true
    // Only focus when the current month is displayed.
    if (displayMonth != YearMonth.now()) return
    CrewCalendarFocus.pending = true
    try {
        delay(500)
        // At most 60 steps of 60% of the viewport height, e.g. a 1000 px viewport moves 600 px per
        // step; steps are skipped once pending clears or the end is reached.
        repeat(60) {
            if (!CrewCalendarFocus.pending) return@repeat
            if (!listState.canScrollForward) return@repeat
            val step = listState.layoutInfo.viewportSize.height * 0.6f
            listState.scrollBy(step)
            delay(30)
        }
        delay(700)
    } finally {
        // Runs even on cancellation, so pending never stays set.
        CrewCalendarFocus.pending = false
    }
}
