/*
 * Renders the archive's filter panel inside ExpansionSurfaceCard: month and sender text fields,
 * optional sender chips, a refresh button, optional assignment chips, submission-mode chips and
 * sort chips. All filter values live in MutableState holders owned by the caller, and this
 * function only reads and writes them, so each edit recomposes with the new value. Only the
 * refresh button calls back out, with the sender and month text; the other filters reach the
 * caller through their state objects alone.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun ChronicleArchiveExpansionContent(
    fromUserFilter: MutableState<String>,
    fromUserOptions: List<String>,
    assignmentFilter: MutableState<String>,
    assignmentOptions: List<String>,
    monthFilter: MutableState<String>,
    submissionModeFilter: MutableState<String>,
    sortMode: MutableState<String>,
    onRefresh: (String, String) -> Unit,
    membersByUsername: Map<String, String>
) {
    ExpansionSurfaceCard {
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // The field writes each keystroke unchanged into monthFilter; nothing here checks it
            // against the label's format, so whatever is typed is later passed to onRefresh.
            OutlinedTextField(
                value = monthFilter.value,
                onValueChange = { v -> monthFilter.value = v },
                label = { Text("年月（YYYY-MM）") },
                modifier = Modifier.weight(1f),
                singleLine = true
            )
            OutlinedTextField(
                value = fromUserFilter.value,
                onValueChange = { v -> fromUserFilter.value = v },
                label = { Text("送信者") },
                modifier = Modifier.weight(1f),
                singleLine = true
            )
        }

        // 送信者候補: 候補が存在する時のみ表示
        if (fromUserOptions.isNotEmpty()) {
            Spacer(Modifier.height(10.dp))
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The call returns a function that is applied to this LazyRow's scope to add its
                // items. It receives the sender state and the username map.
                ChronicleArchiveLazyRowContent(fromUserOptions, fromUserFilter, membersByUsername)(this)
            }
        }

        Spacer(Modifier.height(10.dp))
        // Values are read when the button is clicked, not at composition, so the latest typed
        // sender and month are sent.
        TextButton(onClick = { onRefresh(fromUserFilter.value, monthFilter.value) }) { Text("更新") }

        // 課題名候補
        if (assignmentOptions.isNotEmpty()) {
            // The spacer sits inside the check, so an empty option list leaves no gap.
            Spacer(Modifier.height(10.dp))
            Text("\u8ab2\u984c\u540d", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                chronicleAssignmentChips(assignmentOptions, assignmentFilter)
            }
        }

        Spacer(Modifier.height(10.dp))
        Text("\u63d0\u51fa\u7a2e\u5225", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            chronicleSubmissionModeChips(submissionModeFilter)
        }

        Spacer(Modifier.height(10.dp))
        Text("\u4e26\u3073\u9806", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Each pair becomes one chip. A chip shows as selected only when sortMode holds
            // exactly its key, so a value outside these five selects none. Clicking a selected
            // chip writes the same key again and never clears the choice.
            listOf(
                "createdDesc" to "\u65b0\u3057\u3044\u9806",
                "createdAsc" to "\u53e4\u3044\u9806",
                "completedDesc" to "\u5b8c\u4e86\u9806",
                "assignmentAsc" to "\u8ab2\u984c\u540d\u9806",
                "reporterAsc" to "\u5831\u544a\u8005\u9806"
            ).forEach { (key, label) ->
                item {
                    val selected = sortMode.value == key
                    FilterChip(
                        selected = selected,
                        onClick = { sortMode.value = key },
                        label = { Text(label) }
                    )
                }
            }
        }
    }
}
