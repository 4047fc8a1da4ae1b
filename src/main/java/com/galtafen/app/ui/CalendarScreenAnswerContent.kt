/*
 * Renders the almanac search answer held in AlmanacUiState as a column: a bold gold heading, the
 * answer text, and, only when references exist, a divider followed by one line per reference. It
 * only reads the state it is given and changes nothing.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** Answer of the almanac search with up to four referenced entries. */
@Composable
internal fun CalendarScreenAnswerContent(
    almanacState: AlmanacUiState,
) {
    Column(
        modifier = Modifier.padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = "ShiShi の返答",
            style = MaterialTheme.typography.titleSmall,
            color = Color(0xFFE2C055),
            fontWeight = FontWeight.Bold,
        )
        // A null answer shows as empty text. The caller only builds this card when the answer is
        // non-blank.
        Text(
            text = almanacState.aiSearchAnswer.orEmpty(),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurface,
        )
        // With an empty reference list, both the divider and the list are skipped, so no divider
        // is left hanging under the answer.
        if (almanacState.aiSearchReferences.isNotEmpty()) {
            HorizontalDivider(
                color = MaterialTheme.colorScheme.outline.copy(alpha = 0.35f)
            )
            // References past the fourth are dropped. The date shown is the first non-null of
            // displayDateTimeJst, startAtJst and startAt, else the unknown-date text. For example,
            // a reference with no displayDateTimeJst but with startAtJst set shows startAtJst.
            almanacState.aiSearchReferences.take(4).forEach { reference ->
                Text(
                    text = "・${reference.title} / ${reference.displayDateTimeJst ?: reference.startAtJst ?: reference.startAt ?: "日時不明"}",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}
