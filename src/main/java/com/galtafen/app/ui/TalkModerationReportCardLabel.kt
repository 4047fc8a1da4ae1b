/*
 * Composable that shows a report's category as a small text label, with the text from
 * talkModerationCategoryLabel, the labelMedium style and the theme's onSurface colour.
 */
package com.galtafen.app.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.TalkModerationReport

internal class TalkModerationReportCardLabel(
    private val report: TalkModerationReport,
) {
    @Composable
    operator fun invoke() {
        Text(
            text = talkModerationCategoryLabel(report.category),
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.onSurface,
        )
    }
}
