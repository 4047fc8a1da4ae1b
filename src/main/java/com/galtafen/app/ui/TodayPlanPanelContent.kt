/*
 * Renders the user's own plan editor: a titled multi-line text field bound to the draft state, and
 * a save button. Typing goes through todayPlanDraftChange into the draft. The button runs
 * saveTodayPlanAction, which parses that same draft and calls onSaveTodayPlan. The draft state
 * comes from the caller, which owns it.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.BoardChecklistItemInput

@Composable
internal fun ColumnScope.TodayPlanPanelContent(
    todayPlanDraft: MutableState<String>,
    onSaveTodayPlan: (List<BoardChecklistItemInput>) -> Unit,
    boardState: BoardUiState,
) {
    Text(
        text = "自分の計画",
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.titleMedium,
        fontWeight = FontWeight.SemiBold,
    )
    Spacer(Modifier.height(8.dp))
    // Reading value here subscribes this composable to draft changes, so the field shows each
    // edit.
    val todayPlanValue = todayPlanDraft.value
    val onTodayPlanValueChange = todayPlanDraftChange(todayPlanDraft)
    OutlinedTextField(
        value = todayPlanValue,
        onValueChange = onTodayPlanValueChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text("今日の予定") },
        minLines = 5,
    )
    Spacer(Modifier.height(10.dp))
    val saveTodayPlan = saveTodayPlanAction(onSaveTodayPlan, todayPlanDraft)
    // The button is disabled while boardState.isSubmitting is true, which blocks repeat saves
    // during a submission.
    Button(onClick = saveTodayPlan, enabled = !boardState.isSubmitting) {
        Text("保存")
    }
}
