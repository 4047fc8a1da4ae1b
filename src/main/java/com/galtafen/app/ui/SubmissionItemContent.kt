/*
 * Draws one submission, picked by list index, as a card. The card shows a semibold title, then the
 * sender, recipient, duration, size and upload time as labelled lines.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.SaluteSubmission

class SubmissionItemContent(
    private val items: List<SaluteSubmission>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Indexes straight into items, so an index outside the list throws; it must match the list
        // this object holds.
        val item = items[index]
        ExpansionSurfaceCard {
            Text(
                text = item.title,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium,
            )
            Spacer(modifier = Modifier.height(6.dp))
            ExpansionInfoLine("差出人", item.fromUser)
            ExpansionInfoLine("宛先", item.toUser)
            // Shows the raw duration with an s suffix, e.g. 12 becomes 12s.
            ExpansionInfoLine("長さ", "${item.duration}s")
            // Size and time text come from formatBytes and formatExpansionDate.
            ExpansionInfoLine("サイズ", formatBytes(item.fileSize))
            ExpansionInfoLine("送信", formatExpansionDate(item.uploadedAt))
        }
    }
}
