/*
 * Builds a remembered save callback that parses the draft text with parseChecklistDraft and passes
 * the resulting items to onSaveTodayPlan.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.galtafen.app.data.BoardChecklistItemInput

@Composable
internal fun saveTodayPlanAction(
    onSaveTodayPlan: (List<BoardChecklistItemInput>) -> Unit,
    todayPlanDraft: MutableState<String>,
): () -> Unit {
    return remember(onSaveTodayPlan, todayPlanDraft) {
        {
            // The draft is read at click time, so the latest typed text is saved.
            onSaveTodayPlan(parseChecklistDraft(todayPlanDraft.value))
        }
    }
}
