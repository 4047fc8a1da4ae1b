package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.MissionEntry

// Stores the edited extension reason for this mission in the drafts map.
private class ExtensionReasonDraftUpdate(
    private val mission: MissionEntry,
    private val extensionReasonDrafts: MutableState<Map<String, String>>
) : (String) -> Unit {
    /**
     * Assigning a new map rather than mutating it is what notifies Compose; this mission's earlier
     * draft is replaced.
     */
    override fun invoke(next: String) {
        extensionReasonDrafts.value = extensionReasonDrafts.value + (mission.id to next)
    }
}
