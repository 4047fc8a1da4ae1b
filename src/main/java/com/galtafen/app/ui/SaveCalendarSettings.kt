/*
 * Reads the title draft and selected participant ids at the moment of invocation and passes both
 * to the save callback, so the latest edits are sent.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

class SaveCalendarSettings(
    private val onSaveCalendarSettings: (String, List<Int>) -> Unit,
    private val calendarTitleDraft: MutableState<String>,
    private val selectedParticipantIds: MutableState<List<Int>>,
) : Function0<Unit> {
    override fun invoke() {
        onSaveCalendarSettings(
            calendarTitleDraft.value,
            selectedParticipantIds.value,
        )
    }
}
