/*
 * Builds the AI question panel inside a column: a hint line, a multi-line question field, a row
 * with the ask button and an optional clear button, and a rounded card that shows any answer. The
 * query text lives in the caller's MutableState, so typing writes straight back to the caller.
 * Running and clearing a search are handed to the two callbacks, and the panel redraws from
 * almanacState.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galtafen.app.ui.theme.ns

@Composable
internal fun ColumnScope.AiSearchPanel(
  aiSearchQuery: MutableState<String>,
  almanacState: AlmanacUiState,
  onSearchAlmanac: Function1<String, Unit>,
  onClearAlmanacSearch: Function0<Unit>
) {
  Text("この航海暦の予定だけを根拠に、日時や場所を確認します。",
      color = MaterialTheme.colorScheme.onSurfaceVariant,
      style = MaterialTheme.typography.bodySmall)
  Spacer(Modifier.height(10.dp))
  // Each keystroke goes into the shared state, so the field and the button's enabled check read
  // the same value.
  OutlinedTextField(value = aiSearchQuery.value, onValueChange = { aiSearchQuery.value = it },
      modifier = Modifier.fillMaxWidth(), label = { Text("質問") },
      placeholder = { Text("例: 次の寄港はいつ？") }, minLines = 2)
  Spacer(Modifier.height(10.dp))
  Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
    // The button is disabled while a search runs or while the query is blank or only whitespace,
    // so it sends neither empty nor overlapping requests.
    Button(onClick = { onSearchAlmanac(aiSearchQuery.value) }, enabled = !almanacState.isAiSearching && aiSearchQuery.value.isNotBlank(),
        content = { AiSearchButtonIcon(almanacState) })
    if (almanacState.aiSearchAnswer?.takeIf { it.isNotBlank() } != null) {
      TextButton(onClick = onClearAlmanacSearch, content = { Text("クリア") })
    }
  }
  // A null or whitespace-only answer hides both this card and the clear button above.
  if (almanacState.aiSearchAnswer != null && almanacState.aiSearchAnswer.isNotBlank()) {
    Spacer(Modifier.height(12.dp))
    Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp),
        color = ns(4278851364).copy(0.72f), content = { AiSearchResultContent(almanacState) })
  }
}
