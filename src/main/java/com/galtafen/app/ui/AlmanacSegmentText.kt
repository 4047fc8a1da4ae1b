/*
 * Renders the text inside one calendar bar segment of an event, using one of two layouts: all-day
 * events get a row with a badge and title, and all other events get a column with a time badge
 * above the title. The constructor fixes segmentOutside, barColor and the segment, and invoke()
 * must run inside composition. One ink colour is chosen per call and shared by every text and by
 * each badge outline at 45% alpha. Titles get ‹ or › markers when the segment continues before or
 * after.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galtafen.app.ui.theme.crewTextOn

internal class AlmanacSegmentText(
    private val segmentOutside: Boolean,
    private val barColor: Color,
    private val segment: AndroidAlmanacSegment,
) {
    @Composable
    operator fun invoke() {
        // Outside segments take crewOutOfMonthChipInk(); all others take crewTextOn(barColor), so
        // the bar colour only matters for inside segments.
        val ink = if (segmentOutside) crewOutOfMonthChipInk() else crewTextOn(barColor)
    // Only the timed branch uses this title, clipped with crewClipWide's defaults; the all-day
    // branch builds its own with different clipping.
    val title = buildString {
        // An event continuing from the previous row and past this one reads "‹Title›".
        if (segment.continuesBefore) append("‹")
        append(crewClipWide(segment.event.title))
        if (segment.continuesAfter) append("›")
    }
    // This is a plain string comparison with "all_day", so any other timeMode value, unknown ones
    // included, takes the timed layout below.
    if (segment.event.timeMode == "all_day") {
        Row(
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The modifier order puts the border outside and the horizontal padding inside the
            // outline, so the text does not touch the rounded edge.
            Text(
                text = "終日",
                modifier =
                    Modifier
                        .border(1.dp, ink.copy(alpha = 0.45f), RoundedCornerShape(4.dp))
                        .padding(horizontal = 2.dp),
                style =
                    MaterialTheme.typography.labelSmall.copy(
                        fontSize = 10.5.sp,
                        lineHeight = 14.sp,
                    ),
                color = ink,
                fontWeight = FontWeight.Bold,
                softWrap = false,
                maxLines = 1,
            )
            Text(
                text = buildString {
                    if (segment.continuesBefore) append("‹")
                    // A multi-day segment (span 3, say) clips the title with crewClipWide(title,
                    // 14), while a single-day segment (span 1) uses the truncateForMobile variant.
                    append(
                        if (segment.span > 1) {
                            crewClipWide(segment.event.title, 14)
                        } else {
                            crewClipWide(segment.event.title, truncateForMobile = true)
                        },
                    )
                    if (segment.continuesAfter) append("›")
                },
                style =
                    MaterialTheme.typography.labelSmall.copy(
                        fontSize = 12.sp,
                        lineHeight = 16.sp,
                    ),
                color = ink,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Clip,
                softWrap = false,
                maxLines = 1,
            )
        }
    } else {
        // Stacks the time badge above the title, both left-aligned, with tighter vertical padding
        // than the all-day row.
        Column(
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 1.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Monospace keeps the digits of formatEventTime's output at a fixed width, so times
            // line up across stacked segments.
            Text(
                text = formatEventTime(segment.event),
                style =
                    MaterialTheme.typography.labelSmall.copy(
                        fontSize = 12.sp,
                        fontFamily = FontFamily.Monospace,
                        lineHeight = 14.sp,
                    ),
                color = ink,
                fontWeight = FontWeight.Bold,
                softWrap = false,
                maxLines = 1,
                modifier =
                    Modifier
                        .border(1.dp, ink.copy(alpha = 0.45f), RoundedCornerShape(4.dp))
                        .padding(horizontal = 3.dp),
            )
            // With softWrap off, maxLines 1 and Clip, a long title is cut at the bar edge with no
            // ellipsis.
            Text(
                text = title,
                style =
                    MaterialTheme.typography.labelMedium.copy(
                        lineHeight = 18.sp,
                    ),
                color = ink,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Clip,
                softWrap = false,
                maxLines = 1,
            )
        }
    }
    }
}
