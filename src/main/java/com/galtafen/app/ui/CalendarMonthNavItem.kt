/*
 * Draws a month navigation row with previous and next buttons on either side of the current
 * month's label. Each button shifts the shared displayMonth state by one month, then passes the
 * new month to monthWindow and hands both string bounds of the result to onRefreshRange. The state
 * is written before the window is computed, so the refresh always covers the newly shown month
 * rather than the old one.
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

internal class CalendarMonthNavItem(
    private val displayMonth: MutableState<YearMonth>,
    private val onRefreshRange: (String, String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
                ModuleSurfaceCard {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Switching months reloads events for the new month's date range
                        TextButton(onClick = {
                            displayMonth.value = displayMonth.value.minusMonths(1)
                            monthWindow(displayMonth.value).let { window ->
                                onRefreshRange(window.first, window.second)
                            }
                        }) { Text(previousMonthLabel()) }
                        // The label reads displayMonth.value during composition, so it recomposes
                        // whenever either button changes the month.
                        Text(
                            text = monthLabel(displayMonth.value),
                            style = MaterialTheme.typography.titleMedium,
                            fontWeight = FontWeight.SemiBold,
                            color = MaterialTheme.colorScheme.onSurface
                        )
                        // This mirrors the previous button. plusMonths rolls over years, so
                        // December moves to January of the next year.
                        TextButton(onClick = {
                            displayMonth.value = displayMonth.value.plusMonths(1)
                            monthWindow(displayMonth.value).let { window ->
                                onRefreshRange(window.first, window.second)
                            }
                        }) { Text(nextMonthLabel()) }
                    }
                }
            }
}
