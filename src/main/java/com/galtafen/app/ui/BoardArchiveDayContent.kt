/*
 * Renders one archived day inside a caller's Column: the day label as a semibold title, a small
 * gap, then five label/value rows for user count, work and rest minutes, and start and end times.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.BoardArchiveDayEntry

@Composable
internal fun ColumnScope.BoardArchiveDayContent(
    day: BoardArchiveDayEntry,
) {
    Text(
        day.label,
        color = MaterialTheme.colorScheme.onSurface,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.titleMedium,
    )
    Spacer(Modifier.height(6.dp))
    // The user count is the raw number followed by a 名 counter suffix, so 12 shows as "12 名".
    BoardInfoLine(label = "稼働人数", value = "${day.totalUsers} 名")
    BoardInfoLine(label = "稼働", value = formatMinutes(day.workMinutes))
    BoardInfoLine(label = "休憩", value = formatMinutes(day.restMinutes))
    BoardInfoLine(label = "開始", value = formatBoardDate(day.startedAt))
    BoardInfoLine(label = "終了", value = formatBoardDate(day.endedAt))
}
