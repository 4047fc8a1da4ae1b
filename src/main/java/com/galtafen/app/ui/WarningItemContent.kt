/*
 * Draws one warning row, picked by list index, as a card. The card shows a name heading, the
 * status and the completed count. Only when targets are missing does it add an error-coloured list
 * of them.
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
import com.galtafen.app.data.SaluteWarningRow

class WarningItemContent(
    private val items: List<SaluteWarningRow>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        ExpansionSurfaceCard {
            // Falls back to username when displayName is empty or only whitespace.
            Text(
                text = item.displayName.ifBlank { item.username },
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleSmall,
            )
            Spacer(modifier = Modifier.height(6.dp))
            ExpansionInfoLine("状態", item.status)
            // Completed over required, e.g. 2 and 5 give 2 / 5.
            ExpansionInfoLine("完了", "${item.completedCount} / ${item.requiredCount}")
            // For an empty list, both the extra spacer and the line are skipped, so rows with
            // nothing missing stay shorter.
            if (item.missingTargets.isNotEmpty()) {
                Spacer(modifier = Modifier.height(6.dp))
                // Targets are joined with " / ", e.g. A and B become 未達: A / B.
                Text(
                    text = "未達: ${item.missingTargets.joinToString(" / ")}",
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}
