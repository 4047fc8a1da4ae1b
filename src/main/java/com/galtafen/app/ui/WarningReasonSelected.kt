package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.WarningEntry

// Records the chosen withdraw reason under the warning's id.
internal class WarningReasonSelected(
    private val warning: WarningEntry,
    private val withdrawReasonMap: MutableState<Map<String, String>>
) : (String) -> Unit {
    override fun invoke(next: String) {
        // Builds a new map so the state registers a change; a repeated id replaces its earlier
        // reason.
        withdrawReasonMap.value = withdrawReasonMap.value + (warning.id to next)
    }
}
