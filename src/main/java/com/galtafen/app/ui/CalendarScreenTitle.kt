/*
 * Shows the loaded calendar's title on one line, falling back to a fixed label while the detail,
 * calendar or title is null.
 */
package com.galtafen.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

import com.galtafen.app.data.AlmanacCalendarDetailResponse

@Composable
internal fun CalendarScreenTitle(detail: AlmanacCalendarDetailResponse?) {
    Text(
        text = detail?.calendar?.title ?: "航海暦",
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}
