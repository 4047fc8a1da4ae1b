/*
 * Renders the answer card's body: a bold heading, the answer text, and then a divider and up to
 * four reference lines if any references exist. Each reference line pairs a title with the first
 * date field that is not null.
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galtafen.app.ui.theme.nc

@Composable
internal fun AiSearchResultContent(
  almanacState: AlmanacUiState
) {
  Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
    Text("ShiShi の返答", fontWeight = FontWeight.Bold, color = nc(4293050453),
        style = MaterialTheme.typography.titleSmall)
    // orEmpty turns a null answer into empty text, though the panel only shows this card when the
    // answer is not blank.
    Text(almanacState.aiSearchAnswer.orEmpty(), color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.bodyMedium)
    if (almanacState.aiSearchReferences.isNotEmpty()) {
      HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(0.35f))

      // At most four references; the date falls back from display time to start times
      almanacState.aiSearchReferences.take(4).forEach { reference ->
        Text("・${reference.title} / ${reference.displayDateTimeJst ?: reference.startAtJst ?: reference.startAt ?: "日時不明"}",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall)
      }
    }
  }
}
