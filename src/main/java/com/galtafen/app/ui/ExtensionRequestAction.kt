/*
 * Bundles one mission with the shared deadline and reason draft maps into a no-argument callback
 * that forwards the mission id and both drafts.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.MissionEntry

// Sends the drafted deadline and reason for this mission; missing drafts become empty strings.
private class ExtensionRequestAction(
    private val onRequestExtension: (String, String, String) -> Unit,
    private val mission: MissionEntry,
    private val extensionDeadlineDrafts: MutableState<Map<String, String>>,
    private val extensionReasonDrafts: MutableState<Map<String, String>>
) : () -> Unit {
    override fun invoke() {
        // Drafts are read when invoked, not at construction, so edits typed after the callback was
        // built are still sent.
        onRequestExtension(
            mission.id,
            extensionDeadlineDrafts.value
                .getOrElse(mission.id, defaultValue = { "" }),
            extensionReasonDrafts.value
                .getOrElse(mission.id, defaultValue = { "" })
        )
    }
}
