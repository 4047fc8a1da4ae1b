/*
 * Shows how many reports there are as a small padded label, taking the size of the list it was
 * given, so an empty list shows 0 件.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.TalkModerationReport

internal class TalkModerationReportCount(
    private val reports: List<TalkModerationReport>,
) {

    @Composable
    operator fun invoke() {
        Text(
            text = "${reports.size} 件",
            modifier = Modifier.padding(
                horizontal = 10.dp,
                vertical = 4.dp,
            ),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}
