package com.galtafen.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtafen.app.data.ShiftAssignment
import com.galtafen.app.data.ShiftEmployee
import com.galtafen.app.ui.theme.CrewNight
import com.galtafen.app.ui.theme.crewResolveTextColor
import com.galtafen.app.ui.theme.crewTextOn
import com.galtafen.app.ui.theme.nc
import com.galtafen.app.ui.theme.ncSurface
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth

/** Chip fill for shifts on days outside the displayed month (night and light variants). */
fun crewOutOfMonthChip(): Color = if (CrewNight.active) Color(0xFF3A3B40) else Color(0xFF4A4A4A)

/** Ink for text that sits on [crewOutOfMonthChip]. */
fun crewOutOfMonthChipInk(): Color = if (CrewNight.active) Color(0xFFE6E7EA) else Color(0xFFF4F4F4)

/** Parse the employee's chip color (a hex string), falling back to a
 *  neutral blue. A malformed value must never crash the calendar. */
private fun shiftChipColor(raw: String?): Color =
    runCatching { Color(android.graphics.Color.parseColor(raw ?: "#3b82f6")) }
        .getOrDefault(Color(0xFF3B82F6))

/**
 * Monthly shift grid: a Sun–Sat header and week rows padded with the
 * neighbouring months' days, each cell stacking its day number above one
 * chip per shift on that date.
 */
@Composable
fun ShiftMonthTable(
    targetMonth: String?,
    shifts: List<ShiftAssignment>,
    previousMonthShifts: List<ShiftAssignment>,
    /** Used to color each chip with its employee's own calendar color. */
    employeesById: Map<String, ShiftEmployee>,
    modifier: Modifier = Modifier,
) {
    // A null or unparseable month (anything other than "yyyy-MM") draws nothing at all instead of
    // failing.
    val month = remember(targetMonth) { runCatching { YearMonth.parse(targetMonth) }.getOrNull() } ?: return
    // Captured once, so the today glow does not move past midnight until this leaves composition.
    val today = remember { LocalDate.now() }
    // Previous-month shifts are merged in so the leading padding days show their chips. Blank
    // dates are dropped, and a missing start time sorts as "99:99", after every real HH:mm, so
    // untimed shifts end each day's list.
    val byDate = remember(shifts, previousMonthShifts) {
        (previousMonthShifts + shifts)
            .filter { it.date.isNotBlank() }
            .sortedWith(compareBy<ShiftAssignment> { it.date }.thenBy { it.startTime ?: "99:99" })
            .groupBy { it.date }
    }
    val weeks = remember(month) {
        // dayOfWeek.value runs Monday=1 to Sunday=7, so value % 7 is the number of days since
        // Sunday. For a month starting on Wednesday (3), this steps back 3 days.
        val firstSunday = month.atDay(1).minusDays((month.atDay(1).dayOfWeek.value % 7).toLong())
        // For the last day on a Tuesday (2), this adds 6 - 2 = 4 days to reach Saturday. Sunday (7
        // % 7 = 0) adds 6, and Saturday adds 0.
        val lastSaturday = month.atEndOfMonth().plusDays((6 - month.atEndOfMonth().dayOfWeek.value % 7).toLong())
        // The span always starts on a Sunday and ends on a Saturday, so chunked(7) yields only
        // full weeks, from 4 to 6 rows.
        generateSequence(firstSunday) { it.plusDays(1) }
            .takeWhile { !it.isAfter(lastSaturday) }
            .toList()
            .chunked(7)
    }
    Column(
        modifier = modifier
            .horizontalScroll(rememberScrollState())
            .testTag("galtafen-shift-month-table"),
        verticalArrangement = Arrangement.spacedBy(3.dp),
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(3.dp), verticalAlignment = Alignment.Top) {
            // Sunday comes first to match the week rows, in the same 120 dp width as a cell.
            listOf("日", "月", "火", "水", "木", "金", "土").forEach { day ->
                Text(day, Modifier.width(120.dp), color = nc(0xFFE2C055), fontWeight = FontWeight.Bold)
            }
        }
        // Each row is 858 dp wide: 7 cells of 120 dp plus 6 gaps of 3 dp.
        weeks.forEach { week ->
            Row(Modifier.width(858.dp).height(IntrinsicSize.Max), horizontalArrangement = Arrangement.spacedBy(3.dp), verticalAlignment = Alignment.Top) {
                week.forEach { date ->
                    val inMonth = YearMonth.from(date) == month
                    // Days of the neighbouring months get a receding ground.
                    val cellColor = if (inMonth) ncSurface(0xFFFFF8E5) else crewOutOfMonthCell()
                    // Fixed column width; equal-height cells within a week, at least 72 dp tall.
                    Box(Modifier.width(120.dp).fillMaxHeight().heightIn(min = 72.dp), contentAlignment = Alignment.TopStart) {
                        // This empty column only paints the rounded fill over the whole cell, so
                        // the ground spans the full row height even when the content column is
                        // shorter.
                        Column(modifier = Modifier.matchParentSize().clip(RoundedCornerShape(CrewLuxe.radiusM)).background(cellColor), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {}
                        Column(Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 4.dp), verticalArrangement = Arrangement.spacedBy(3.dp), horizontalAlignment = Alignment.Start) {
                            // Sunday numbers in red so the week boundary reads
                            // without a drawn line.
                            val numColor = when {
                                !inMonth -> crewOutOfMonthNumber()
                                date.dayOfWeek == DayOfWeek.SUNDAY -> if (CrewNight.active) Color(0xFFFF9A90) else Color(0xFF9B1C1C)
                                else -> crewTextOn(cellColor)
                            }
                            Text(date.dayOfMonth.toString(), Modifier.padding(start = 2.dp), color = numColor, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
                            // Keys are LocalDate.toString() values ("yyyy-MM-dd"), so only
                            // assignment dates written in exactly that form get a chip.
                            byDate[date.toString()].orEmpty().forEach { assignment ->
                                val owner = assignment.employeeId?.let(employeesById::get)
                                // The chip fill comes from the employee's calendar colour,
                                // so the owner is recognisable across the month.
                                val baseChip = shiftChipColor(owner?.color)
                                // Out-of-month chips ignore the owner's colour and use the neutral
                                // gray.
                                val chip = if (inMonth) baseChip else crewOutOfMonthChip()
                                val chipInk = if (inMonth) {
                                    crewResolveTextColor(owner?.textColor, chip, cellColor)
                                } else {
                                    crewOutOfMonthChipInk()
                                }
                                // Kind prefix leads the label: 出張 for a business trip, 中抜け for a partial leave.
                                val kindPrefix = when (assignment.effectiveAssignmentType) {
                                    "business_trip" -> "出張 "
                                    "partial_leave" -> "中抜け "
                                    else -> ""
                                }
                                Column(
                                    Modifier.fillMaxWidth().clip(RoundedCornerShape(CrewLuxe.radiusS)).background(chip).border(1.dp, chipInk.copy(alpha = 0.28f), RoundedCornerShape(CrewLuxe.radiusS)).padding(horizontal = 4.dp, vertical = 2.dp).testTag("galtafen-shift-chip"),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start,
                                ) {
                                    // An assignment with no matching employee gets this fallback
                                    // label.
                                    val name = owner?.name ?: "未割当"
                                    // A prefixed label leaves less room for the name.
                                    val glyphBudget = if (kindPrefix.isEmpty()) 7 else 5
                                    val label = kindPrefix + crewClipWide(name, glyphBudget, true)
                                    Text(label, color = chipInk, fontWeight = FontWeight.SemiBold, overflow = TextOverflow.Clip, softWrap = false, maxLines = 1, style = MaterialTheme.typography.labelMedium.copy(lineHeight = 17.sp))
                                    // take(5) keeps "HH:mm" from a longer time string. If only one
                                    // time is present it shows alone, and if neither is present
                                    // the text is empty and no time line is drawn.
                                    val time = listOfNotNull(assignment.startTime?.take(5), assignment.endTime?.take(5)).joinToString("〜")
                                    if (time.isNotBlank()) Text(time, color = chipInk, fontWeight = FontWeight.Bold, softWrap = false, maxLines = 1, style = MaterialTheme.typography.labelSmall.copy(fontSize = 12.sp, fontFamily = FontFamily.Monospace, lineHeight = 14.sp))
                                }
                            }
                        }
                        // Drawn last so the glow sits over the cell ground and its chips.
                        if (date == today) CrewTodayGlow(Modifier.matchParentSize())
                    }
                }
            }
        }
    }
}

/**
 * A [LazyListState] that is also registered as the current page list in
 * [CrewPageExtent] while it is on screen.
 */
@Composable
fun rememberCrewPageListState(): LazyListState {
    val listState = rememberLazyListState()
    CrewPageExtentRegister(listState)
    return listState
}

/** Publishes [state] as the current page list and clears it on leave if it is still the current one. */
@Composable
fun CrewPageExtentRegister(state: LazyListState) {
    // Keyed on state, so a new state re-registers and the old one's dispose runs first.
    DisposableEffect(state) {
        CrewPageExtent.current = state
        onDispose {
            // The identity check keeps a newer list that registered before this one disposed from
            // being cleared.
            if (CrewPageExtent.current === state) {
                CrewPageExtent.current = null
            }
        }
    }
}
