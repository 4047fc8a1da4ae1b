/*
 * Renders one lazy-list item holding MoveCopyCard inside ModuleSurfaceCard. State holders and
 * callbacks pass straight through, so edits in the card write to state owned by the caller.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.galtafen.app.data.AlmanacCalendarSummary
import com.galtafen.app.data.CalendarEvent

@Composable
private fun LazyItemScope.MoveCopyItem(
    moveCopyTitle: MutableState<String>,
    moveCopyEvent: CalendarEvent,
    availableCalendars: List<AlmanacCalendarSummary>,
    moveCopyFormError: String,
    almanacState: AlmanacUiState,
    resetMoveCopyForm: () -> Unit,
    moveCopyMode: MutableState<String>,
    moveCopyTargetCalendarId: MutableState<String>,
    moveCopyEndDate: MutableState<String>,
    moveCopyDate: MutableState<String>,
    moveCopyTimeMode: MutableState<String>,
    moveCopyStartTime: MutableState<String>,
    moveCopyEndTime: MutableState<String>,
    onMoveCopyEvent: (String, String, String?, String, String, String?, String?, String?, String) -> Unit,
    currentCalendarId: String
) {
    // The argument order must match MoveCopyCard's parameters. Many share the type
    // MutableState<String>, so swapping two of them would still compile but wire the wrong fields.
    ModuleSurfaceCard { MoveCopyCard(moveCopyTitle, moveCopyEvent, availableCalendars, moveCopyFormError, almanacState, resetMoveCopyForm, moveCopyMode, moveCopyTargetCalendarId, moveCopyEndDate, moveCopyDate, moveCopyTimeMode, moveCopyStartTime, moveCopyEndTime, onMoveCopyEvent, currentCalendarId) }
}
