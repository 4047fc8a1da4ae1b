/*
 * Shows the evidence feedback text in an error card, recomposing whenever the state's value
 * changes.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
private fun LazyItemScope.LogbookScreenFeedbackItem(evidenceFeedback: MutableState<String>) {
    ModuleErrorCard(evidenceFeedback.value)
}
