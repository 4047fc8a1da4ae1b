/*
 * Returns a remembered change handler that writes each new text into the draft state. It is
 * rebuilt only when a different state object is passed.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun todayPlanDraftChange(todayPlanDraft: MutableState<String>): (String) -> Unit {
    return remember(todayPlanDraft) {
        { value ->
            todayPlanDraft.value = value
        }
    }
}
