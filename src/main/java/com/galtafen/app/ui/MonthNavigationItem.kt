/*
 * Draws a month navigation bar as a list item, with previous and next buttons on either side of a
 * label for the month held in displayMonth. Each button first shifts the shared month state by one
 * month, then reads it back. It turns that month into a start and end date pair with monthWindow
 * and passes both strings to onRefreshRange. This order makes the refresh cover the month now
 * shown.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import java.time.YearMonth

internal class MonthNavigationItem(
    private val displayMonth: MutableState<YearMonth>,
    private val onRefreshRange: (String, String) -> Unit
) {
    @Composable
    operator fun invoke(
        p1: LazyItemScope,
    ) {
        ModuleSurfaceCard {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The window is taken from the month read back after setDisplayMonth, so from
                // March this sets February and requests February's range, not March's.
                TextButton(onClick = {
                    setDisplayMonth(displayMonth, displayMonthOf(displayMonth).minusMonths(1))
                    val (startDate, endDate) = monthWindow(displayMonthOf(displayMonth))
                    onRefreshRange(startDate, endDate)
                }) {
                    Text(text = "前月")
                }
                // The label reads displayMonth during composition, so it shows the month the
                // buttons just set.
                Text(
                    text = monthLabel(displayMonthOf(displayMonth)),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium
                )
                // Same steps as the previous-month button but with plusMonths(1); YearMonth rolls
                // the year, so December moves to January of the next year.
                TextButton(onClick = {
                    setDisplayMonth(displayMonth, displayMonthOf(displayMonth).plusMonths(1))
                    val (startDate, endDate) = monthWindow(displayMonthOf(displayMonth))
                    onRefreshRange(startDate, endDate)
                }) {
                    Text(text = "翌月")
                }
            }
        }
    }
}
