/*
 * Shows the shift detail title on a single line, cut with an ellipsis when it is too long. A null
 * detail shows a fixed fallback title instead.
 */
package com.galtafen.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import com.galtafen.app.data.ShiftSystemDetail

internal class ShiftDetailTitleContent(
    private val detail: ShiftSystemDetail?,
) {
    @Composable
    fun invoke() {
        Text(
            text = detail?.title ?: "当直表",
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
