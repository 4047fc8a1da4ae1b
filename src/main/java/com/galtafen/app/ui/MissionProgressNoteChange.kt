/*
 * Writes typed text into the progress draft map under this mission's id.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.MissionEntry

internal class MissionProgressNoteChange(
    private val mission: MissionEntry,
    private val progressDrafts: MutableState<Map<String, String>>,
) : (String) -> Unit {

    override fun invoke(next: String) {
        // A new map replaces the old one, and drafts for other missions are left as they were.
        progressDrafts.value = progressDrafts.value + (mission.id to next)
    }

}
