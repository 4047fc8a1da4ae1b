/*
 * Gives a row a refresh icon; a tap hands monthWindow's from/to pair for the displayed month to
 * onRefreshRange.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import java.time.YearMonth

/** 表示中の月の範囲で再読み込みするボタン。 */
@Composable
internal fun RowScope.CalendarMonthActions(
    displayMonth: MutableState<YearMonth>,
    onRefreshRange: (from: String, to: String) -> Unit,
) {
    // displayMonth is read inside onClick, so each tap uses the month shown at that moment.
    IconButton(
        onClick = {
            val (from, to) = monthWindow(displayMonth.value)
            onRefreshRange(from, to)
        },
    ) {
        Text("↻")
    }
}
