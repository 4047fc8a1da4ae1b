/*
 * Renders one archived day as a panel inside a lazy list: a heading from the day's label, three
 * info lines for its total, work and rest minutes, then optional room chips and session lines. The
 * item holds the whole day list and the caller passes an index. Content must therefore run in a
 * LazyItemScope with an index inside days, or the list lookup throws.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.BoardArchiveUserDay

class BoardArchiveUserDayItem(
    private val days: List<BoardArchiveUserDay>,
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun LazyItemScope.Content(index: Int) {
        val day = days[index]
        BoardPanel {
            Text(
                text = day.label,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.SemiBold,
            )
            Spacer(modifier = Modifier.height(6.dp))
            BoardInfoLine(label = "合計", value = formatMinutes(day.totalMinutes))
            BoardInfoLine(label = "稼働", value = formatMinutes(day.workMinutes))
            BoardInfoLine(label = "休憩", value = formatMinutes(day.restMinutes))
            // The room block, including its leading spacer, is skipped entirely when there are no
            // rooms, so no empty gap appears.
            if (day.rooms.isNotEmpty()) {
                Spacer(modifier = Modifier.height(8.dp))
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // One chip per room, in list order; FlowRow wraps the chips onto further rows
                    // when they exceed the available width.
                    day.rooms.forEach { room ->
                        // Display-only chip: never selected, click does nothing
                        FilterChip(
                            selected = false,
                            onClick = {},
                            label = {
                                Text("${room.roomName} ${formatMinutes(room.minutes)}")
                            },
                        )
                    }
                }
            }
            if (day.sessions.isNotEmpty()) {
                Spacer(modifier = Modifier.height(10.dp))
                // Each session gets its own line showing room, start and end times, and duration,
                // with a 4 dp gap after every line, including the last.
                day.sessions.forEach { session ->
                    Text(
                        text = "${session.roomName} / ${formatBoardDate(session.startTime)} - ${formatBoardDate(session.endTime)} / ${formatMinutes(session.durationMinutes)}",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                }
            }
        }
    }
}
