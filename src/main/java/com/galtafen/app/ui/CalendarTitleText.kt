/*
 * Shows a calendar title on one line, with an ellipsis if it is too long.
 */
package com.galtafen.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import com.galtafen.app.data.AlmanacCalendarDetailResponse

@Composable
private fun CalendarTitleText(detail: AlmanacCalendarDetailResponse?) {
    // A null detail, calendar or title falls back to the fixed default label.
    val title = detail?.calendar?.title ?: "航海暦"
    Text(title, maxLines = 1, overflow = TextOverflow.Ellipsis)
}
