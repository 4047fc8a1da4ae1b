/*
 * Draws one calendar cell's day number in bold, at full opacity when the date falls in the
 * displayed month and at 55% alpha when it does not.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import java.time.YearMonth

internal class AlmanacDayLabel(
    private val date: LocalDate,
    private val month: YearMonth,
) {
    @Composable
    operator fun invoke() {
        Text(
            text = date.dayOfMonth.toString(),
            modifier = Modifier.padding(6.dp),
            // Days outside the shown month are dimmed
            color = Color(0xFF5E3D24).copy(
                alpha = if (YearMonth.from(date) == month) {
                    1f
                } else {
                    .55f
                },
            ),
            fontWeight = FontWeight.Bold,
        )
    }
}
