/*
 * Fills the AI search button. While isAiSearching is true, a 16 dp onPrimary spinner and an 8 dp
 * gap come before a busy label. Otherwise only the idle label shows.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun RowScope.AiSearchButtonIcon(
  almanacState: AlmanacUiState
) {
  if (almanacState.isAiSearching) {
    CircularProgressIndicator(Modifier.size(16.dp), MaterialTheme.colorScheme.onPrimary, 2.dp)
    Spacer(Modifier.width(8.dp))
  }
  // The spinner and the label read the same flag, so they always switch together.
  Text(if (almanacState.isAiSearching) "検索中..." else "質問する")
}
