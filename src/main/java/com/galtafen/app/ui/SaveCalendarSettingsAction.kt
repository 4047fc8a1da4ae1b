/*
 * Builds a save callback that reads the title draft and participant ids at call time, then
 * forwards both.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private fun saveCalendarSettingsAction(
    onSaveCalendarSettings: (String?, List<Int>?) -> Unit,
    calendarTitleDraft: MutableState<String>,
    selectedParticipantIds: MutableState<List<Int>>,
): () -> Unit = { onSaveCalendarSettings(calendarTitleDraft.value, selectedParticipantIds.value) }
