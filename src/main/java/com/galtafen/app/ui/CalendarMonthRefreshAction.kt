/*
 * Builds a click handler that reads the displayed month each time it runs and passes that month's
 * monthWindow range to onRefreshRange.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

import java.time.YearMonth

private fun calendarMonthRefreshAction(
    displayMonth: MutableState<YearMonth>,
    onRefreshRange: (from: String, to: String) -> Unit,
): () -> Unit =
    {
        val (from, to) = monthWindow(displayMonth.value)
        onRefreshRange(from, to)
    }
