/*
 * Renders the move/copy form as one lazy list item inside a ModuleSurfaceCard, passing every piece
 * of form state and each callback straight through to CalendarScreenMoveCopyContent. It holds no
 * state of its own: the MutableState holders belong to the caller, so edits made in the content
 * are seen by anyone else holding them. moveCopyEvent may be null, and how that case is shown is
 * left to the content.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.AlmanacCalendarSummary
import com.galtafen.app.data.CalendarEvent

/**
 * The nine-argument onMoveCopyEvent takes, in order, event id, mode, title, target calendar id,
 * date, end date, start time, end time and time mode, as CalendarScreenMoveCopySubmit fills them.
 */
@Composable
internal fun LazyItemScope.CalendarScreenMoveCopyItem(
    moveCopyTitle: MutableState<String>,
    moveCopyEvent: CalendarEvent?,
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
    currentCalendarId: String,
) {
    ModuleSurfaceCard {
                CalendarScreenMoveCopyContent(
                    moveCopyTitle = moveCopyTitle,
                    moveCopyEvent = moveCopyEvent,
                    availableCalendars = availableCalendars,
                    moveCopyFormError = moveCopyFormError,
                    almanacState = almanacState,
                    resetMoveCopyForm = resetMoveCopyForm,
                    moveCopyMode = moveCopyMode,
                    moveCopyTargetCalendarId = moveCopyTargetCalendarId,
                    moveCopyEndDate = moveCopyEndDate,
                    moveCopyDate = moveCopyDate,
                    moveCopyTimeMode = moveCopyTimeMode,
                    moveCopyStartTime = moveCopyStartTime,
                    moveCopyEndTime = moveCopyEndTime,
                    onMoveCopyEvent = onMoveCopyEvent,
                    currentCalendarId = currentCalendarId,
                )
            }
}
