/*
 * Draws a month as rows of seven equal-weight columns, with event bars stacked in lanes.
 * almanacWeeks lays the grid out: it widens the month to whole Sunday-to-Saturday weeks, parses
 * each event's dates, and clips every event to each week it touches, giving each piece a column, a
 * span and a lane. For each week the composable then draws a divider, the day labels and one row
 * per lane. Weighted spacers place the bars so that each column keeps a seventh of the width.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.CalendarEvent
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.ChronoUnit

/**
 * The month as a grid of weeks (Sunday first, days of the neighbouring months dimmed), each event
 * drawn as a bar over the days it covers. A bar cut at a week's edge is marked as continuing.
 * Tapping a bar hands its event to [onEventClick].
 */
@Composable
internal fun AndroidAlmanacMonthCalendar(
    month: YearMonth,
    events: List<CalendarEvent>,
    onEventClick: (CalendarEvent) -> Unit,
) {
    // Keyed on month and events, so the layout is rebuilt only when one of them changes.
    val weeks = remember(month, events) { almanacWeeks(month, events) }
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.fillMaxWidth()) {
            // Each header cell has weight 1, like each day cell below, so the labels line up with
            // the columns.
            weekdayLabels.forEach { label ->
                Text(
                    text = label,
                    modifier = Modifier.weight(1f),
                    textAlign = TextAlign.Center,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
        weeks.forEach { week ->
            HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.22f))
            Row(modifier = Modifier.fillMaxWidth()) {
                week.dates.forEach { date ->
                    Box(modifier = Modifier.weight(1f)) { AlmanacDayLabel(date, month)() }
                }
            }
            // A week with no segments has laneCount 0 and shows only its day labels.
            for (lane in 0 until week.laneCount) {
                Row(modifier = Modifier.fillMaxWidth().padding(vertical = 1.dp)) {
                    // column is the next free column in this lane, and a Spacer fills any gap
                    // first. Example: a bar at column 2 with span 3 gives a Spacer of weight 2,
                    // then the bar with weight 3, then column 5.
                    var column = 0
                    week.segments.filter { it.lane == lane }.sortedBy { it.startColumn }.forEach { segment ->
                        if (segment.startColumn > column) Spacer(modifier = Modifier.weight((segment.startColumn - column).toFloat()))
                        Box(
                            modifier = Modifier
                                .weight(segment.span.toFloat())
                                .padding(horizontal = 1.dp)
                                .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(6.dp))
                                .clickable(onClick = SegmentClickAction(onEventClick, segment)),
                        ) {
                            AlmanacSegmentLabel(segment)()
                        }
                        column = segment.startColumn + segment.span
                    }
                    // The trailing Spacer brings the row's total weight to 7, so bar widths match
                    // the day cells; continuing the example, it gets weight 2.
                    if (column < 7) Spacer(modifier = Modifier.weight((7 - column).toFloat()))
                }
            }
        }
        if (events.isEmpty()) {
            Text(
                text = "この月の予定はありません。",
                modifier = Modifier.padding(top = 8.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/** The weeks the grid of [month] shows, with each event cut into one segment per week it covers. */
private fun almanacWeeks(month: YearMonth, events: List<CalendarEvent>): List<AndroidAlmanacWeek> {
    val first = month.atDay(1)
    // dayOfWeek.value runs from 1 for Monday to 7 for Sunday, so value % 7 is the number of days
    // back to Sunday: a month starting on a Wednesday (3) starts its grid three days earlier.
    val gridStart = first.minusDays((first.dayOfWeek.value % 7).toLong())
    val last = month.atEndOfMonth()
    // Likewise, 6 minus value % 7 days reach Saturday: 0 when the month ends on a Saturday, 6 when
    // it ends on a Sunday.
    val gridEnd = last.plusDays((6 - last.dayOfWeek.value % 7).toLong())
    // Events whose start cannot be parsed are dropped; an unparseable end, or one before the
    // start, makes a one-day event on the start date.
    val spans = events.mapNotNull { event ->
        val start = runCatching { LocalDate.parse(isoDateInput(event.startAt)) }.getOrNull() ?: return@mapNotNull null
        val end = runCatching { LocalDate.parse(isoDateInput(event.endAt)) }.getOrNull()?.takeIf { !it.isBefore(start) } ?: start
        Triple(event, start, end)
    }
    val weeks = mutableListOf<AndroidAlmanacWeek>()
    var weekStart = gridStart
    // The grid starts on a Sunday and ends on a Saturday, so this loop runs four to six times.
    while (!weekStart.isAfter(gridEnd)) {
        val weekEnd = weekStart.plusDays(6)
        // Longer bars take the upper lanes; each bar goes to the first lane free over its days.
        val laneEnds = mutableListOf<Int>()
        val segments = spans.filter { (_, start, end) -> !end.isBefore(weekStart) && !start.isAfter(weekEnd) }
            .map { (event, start, end) ->
                val from = maxOf(start, weekStart)
                val to = minOf(end, weekEnd)
                // startColumn is the clipped start's offset from Sunday, and span counts days
                // inclusively. Example: an event from a Tuesday to the following week's Monday
                // gives column 2, span 5 and continuesAfter true in its first week.
                Triple(event, ChronoUnit.DAYS.between(weekStart, from).toInt(), ChronoUnit.DAYS.between(from, to).toInt() + 1) to
                    (start.isBefore(weekStart) to end.isAfter(weekEnd))
            }
            .sortedWith(compareBy({ it.first.second }, { -it.first.third }))
            .map { (placed, continues) ->
                val (event, startColumn, span) = placed
                // laneEnds holds, for each lane, the column just after its last bar; a lane is
                // free when that value is at most startColumn. If lane 0 ends at 5 and a bar
                // starts at 3, a new lane is opened.
                var lane = laneEnds.indexOfFirst { it <= startColumn }
                if (lane < 0) {
                    laneEnds += 0
                    lane = laneEnds.lastIndex
                }
                laneEnds[lane] = startColumn + span
                // The key joins the event id and the week start, giving one segment per event per
                // week.
                AndroidAlmanacSegment(
                    key = "${event.id}-$weekStart",
                    event = event,
                    startColumn = startColumn,
                    span = span,
                    lane = lane,
                    continuesBefore = continues.first,
                    continuesAfter = continues.second,
                )
            }
        weeks += AndroidAlmanacWeek(weekStart, (0L..6L).map { weekStart.plusDays(it) }, segments, laneEnds.size)
        weekStart = weekStart.plusDays(7)
    }
    return weeks
}
