/*
 * Puts the user's own today-plan editor into one lazy list item inside BoardPanel. It hands the
 * draft state, save callback and board state through to TodayPlanPanelContent unchanged.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.BoardChecklistItemInput

@Composable
internal fun LazyItemScope.TodayPlanItem(
    todayPlanDraft: MutableState<String>,
    onSaveTodayPlan: (List<BoardChecklistItemInput>) -> Unit,
    boardState: BoardUiState,
) {
    BoardPanel {
        TodayPlanPanelContent(
            todayPlanDraft = todayPlanDraft,
            onSaveTodayPlan = onSaveTodayPlan,
            boardState = boardState,
        )
    }
}
