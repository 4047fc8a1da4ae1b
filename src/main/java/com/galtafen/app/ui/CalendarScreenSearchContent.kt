/*
 * Builds the almanac search section inside the caller's Column: a note, a question field bound to
 * the caller-owned aiSearchQuery state, a row holding the ask button and an optional clear button,
 * and the answer card. Typing writes straight into aiSearchQuery. Pressing the button hands its
 * current value to onSearchAlmanac. The clear button and the card appear only while the state
 * holds a non-blank answer, so they disappear once that answer becomes blank or null.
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Question field, search and clear buttons and the answer card of the almanac search. */
@Composable
internal fun ColumnScope.CalendarScreenSearchContent(
    aiSearchQuery: MutableState<String>,
    almanacState: AlmanacUiState,
    onSearchAlmanac: (String) -> Unit,
    onClearAlmanacSearch: () -> Unit,
) {
    Text(
        text = "この航海暦の予定だけを根拠に、日時や場所を確認します。",
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
    Spacer(modifier = Modifier.height(10.dp))
    // Each edit writes to the shared MutableState, which recomposes this section and re-checks the
    // button's enabled condition.
    OutlinedTextField(
        value = aiSearchQuery.value,
        onValueChange = { aiSearchQuery.value = it },
        modifier = Modifier.fillMaxWidth(),
        minLines = 2,
        label = { Text("質問") },
        placeholder = { Text("例: 次の寄港はいつ？") },
    )
    Spacer(modifier = Modifier.height(10.dp))
    Row(
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The button is enabled only when no search is running and the query has non-whitespace
        // text. A query of three spaces keeps it disabled, and a running search blocks a second
        // request.
        Button(
            onClick = { onSearchAlmanac(aiSearchQuery.value) },
            enabled = !almanacState.isAiSearching && aiSearchQuery.value.isNotBlank(),
            content = { CalendarScreenButtonLabel(almanacState) },
        )
        // This test is the same one used for the card below, so the clear button and the card
        // always show or hide together.
        if (!almanacState.aiSearchAnswer.isNullOrBlank()) {
            TextButton(
                onClick = onClearAlmanacSearch,
                content = { Text("クリア") },
            )
        }
    }
    if (!almanacState.aiSearchAnswer.isNullOrBlank()) {
        Spacer(modifier = Modifier.height(12.dp))
        // A rounded, dark card at 72% opacity sits behind the answer content.
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            color = Color(0xFF0A1724).copy(alpha = 0.72f),
            content = { CalendarScreenAnswerContent(almanacState) },
        )
    }
}
