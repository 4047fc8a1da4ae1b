package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.MissionEntry

// Stores the edited report text for this mission in the drafts map.
private class ReportDraftUpdate(
    private val mission: MissionEntry,
    private val reportDrafts: MutableState<Map<String, String>>
) : (String) -> Unit {
    /**
     * Assigning a new map lets Compose observe the change; any earlier draft for this mission is
     * overwritten.
     */
    override fun invoke(next: String) {
        reportDrafts.value = reportDrafts.value + (mission.id to next)
    }
}
