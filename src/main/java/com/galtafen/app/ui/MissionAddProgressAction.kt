/*
 * Handles a click by sending this mission's typed progress note to the callback and then clearing
 * the draft.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.MissionEntry

internal class MissionAddProgressAction(
    private val onAddProgress: (String, String) -> Unit,
    private val mission: MissionEntry,
    private val progressDrafts: MutableState<Map<String, String>>,
) : () -> Unit {

    override fun invoke() {
        // If no draft exists for the mission, an empty string is sent.
        onAddProgress(mission.id, progressDrafts.value[mission.id].orEmpty())
        // The entry is set to an empty string rather than removed, and only after the callback has
        // run.
        progressDrafts.value = progressDrafts.value + (mission.id to "")
    }

}
