/*
 * Renders a planner reply inside a column: a heading that depends on the status, the summary, a
 * count of created items, up to six open issues and four insights, selectable suggestion chips
 * and, for "needs_input", a free-text reply field. The selection and the reply text live in
 * MutableState holders that the caller owns, so they persist across recomposition and are read
 * again when a resubmit button fires. Both resubmit buttons pass the same four values to
 * onRunShishiPlanner; only their enabled rules differ. All of the controls are disabled while
 * state.isRunningPlanner is true.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.ShiftPlannerResponse
import com.galtafen.app.data.ShiftPlannerSuggestion

@Composable
internal fun ColumnScope.ShiftPlannerResponseContent(
    response: ShiftPlannerResponse,
    state: ShiftUiState,
    onRunShishiPlanner: (String, List<String>, String, List<String>) -> Unit,
    consultMonth: MutableState<String>,
    consultIgnoredRuleDates: MutableState<List<String>>,
    plannerReply: MutableState<String>,
    selectedPlannerSuggestionIds: MutableState<Set<String>>,
    onClearPlannerResponse: () -> Unit,
) {
    // Statuses are matched as exact strings, so any status outside the three listed, including one
    // with different casing, gets the generic heading.
    Text(
        text = when (response.status) {
            "needs_input" -> "ShiShi から確認"
            "planned" -> "ShiShi の配置結果"
            "cancelled" -> "ShiShi の配置キャンセル"
            else -> "ShiShi の返答"
        },
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.titleMedium,
        fontWeight = FontWeight.SemiBold,
    )
    Spacer(Modifier.height(8.dp))
    // ifBlank also treats whitespace as empty, so a summary of "  " shows the fallback message
    // instead of a blank line.
    Text(
        text = response.summary.ifBlank { "返答はありましたが、要約は空でした。" },
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )
    // Only the size of created is shown here; its entries are not rendered.
    if (response.created.isNotEmpty()) {
        Spacer(Modifier.height(8.dp))
        Text(
            text = "作成 ${response.created.size} 件",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelMedium,
        )
    }
    // A "planned" response lists remainingIssues and every other status lists issues. The list
    // that is not chosen is ignored even when it has entries.
    val visibleIssues = if (response.status == "planned") response.remainingIssues else response.issues
    if (visibleIssues.isNotEmpty()) {
        Spacer(Modifier.height(10.dp))
        Text(
            text = "残っている確認事項",
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleSmall,
            fontWeight = FontWeight.SemiBold,
        )
        Spacer(Modifier.height(6.dp))
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // take(6) caps the list without saying so: with nine issues, items 1 to 6 appear and
            // nothing shows that three more exist. forEachIndexed starts at zero, so index + 1
            // makes the numbering start at 1.
            visibleIssues.take(6).forEachIndexed { index, issue ->
                Text(
                    text = "${index + 1}. $issue",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
    if (response.issueInsights.isNotEmpty()) {
        Spacer(Modifier.height(10.dp))
        Text(
            text = "読み筋",
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleSmall,
            fontWeight = FontWeight.SemiBold,
        )
        Spacer(Modifier.height(6.dp))
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // Insights follow the same pattern, capped at four.
            response.issueInsights.take(4).forEachIndexed { index, insight ->
                Text(
                    text = "${index + 1}. $insight",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
    if (response.suggestions.isNotEmpty()) {
        Spacer(Modifier.height(12.dp))
        Text(
            text = "選べる妥協案（複数選択可）",
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleSmall,
            fontWeight = FontWeight.SemiBold,
        )
        Spacer(Modifier.height(8.dp))
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            response.suggestions.forEach { suggestion ->
                val selected = selectedPlannerSuggestionIds.value.contains(suggestion.id)
                FilterChip(
                    selected = selected,
                    onClick = {
                        selectedPlannerSuggestionIds.value = if (selected) {
                            // Set minus and plus build new sets rather than changing the old one,
                            // and assigning that new set to value is what notifies Compose.
                            // Because it is a set, adding an id that is already there leaves a
                            // single entry.
                            selectedPlannerSuggestionIds.value - suggestion.id
                        } else {
                            selectedPlannerSuggestionIds.value + suggestion.id
                        }
                    },
                    label = {
                        Column {
                            Text(
                                text = suggestion.title,
                                fontWeight = FontWeight.SemiBold,
                            )
                            // Limiting the text to two lines with an ellipsis keeps each chip's
                            // height bounded.
                            Text(
                                text = suggestion.previewLine(),
                                maxLines = 2,
                                overflow = TextOverflow.Ellipsis,
                            )
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !state.isRunningPlanner,
                )
                if (suggestion.description.isNotBlank()) {
                    Text(
                        text = suggestion.description,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
        Spacer(Modifier.height(8.dp))
        // consultMonth and consultIgnoredRuleDates are only read here and passed through
        // unchanged. This button needs at least one selected id, and it also sends whatever text
        // plannerReply holds.
        Button(
            onClick = {
                onRunShishiPlanner(
                    consultMonth.value,
                    consultIgnoredRuleDates.value,
                    plannerReply.value,
                    selectedPlannerSuggestionIds.value.toList(),
                )
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !state.isRunningPlanner && selectedPlannerSuggestionIds.value.isNotEmpty(),
        ) {
            Text("選択案で再提出")
        }
    }
    // The reply field appears only for "needs_input". For other statuses, plannerReply keeps its
    // earlier text, which the suggestion button above still sends.
    if (response.status == "needs_input") {
        Spacer(Modifier.height(12.dp))
        OutlinedTextField(
            value = plannerReply.value,
            onValueChange = { plannerReply.value = it },
            label = { Text("返答を短く入力（任意）") },
            placeholder = {
                Text("どうしても選択案と合わない場合のみ入力")
            },
            modifier = Modifier.fillMaxWidth(),
            minLines = 3,
        )
        Spacer(Modifier.height(8.dp))
        // This button is enabled by either a non-blank reply or a non-empty selection, so a reply
        // alone can resume the planner without any suggestion being chosen.
        Button(
            onClick = {
                onRunShishiPlanner(
                    consultMonth.value,
                    consultIgnoredRuleDates.value,
                    plannerReply.value,
                    selectedPlannerSuggestionIds.value.toList(),
                )
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !state.isRunningPlanner &&
                (plannerReply.value.isNotBlank() || selectedPlannerSuggestionIds.value.isNotEmpty()),
        ) {
            Text("おまかせに答えて再開")
        }
    }
    // This button appears for every status. It clears the reply and the selection before calling
    // onClearPlannerResponse, so earlier choices do not carry over into the next response.
    TextButton(
        onClick = {
            plannerReply.value = ""
            selectedPlannerSuggestionIds.value = emptySet()
            onClearPlannerResponse()
        },
        enabled = !state.isRunningPlanner,
    ) {
        Text("やめる")
    }
}

/** The suggestion's description as its preview line, or a fallback when it has none. */
private fun ShiftPlannerSuggestion.previewLine(): String = description.ifBlank { "対象未指定" }
