/*
 * Renders one date's group of calendar events inside an existing column: a date heading, then one
 * row per event with faint dividers between rows. It holds no state of its own. The edit,
 * move/copy and share form fields arrive as MutableState holders owned by the caller, and each
 * row's callbacks pass them, with that row's event, to helper functions. Deletion is the one
 * action handed straight upward, as the event's mutation id given to onDeleteEvent.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.CalendarEvent
import com.galtafen.app.data.CalendarTag

/**
 * The ColumnScope receiver means this must be called from inside a Column, and it emits into the
 * caller's column instead of its own layout. Because the form fields are shared holders, any write
 * a helper makes shows up wherever the caller reads them. startEditingEvent also receives
 * moveCopyEventId alongside the edit fields.
 */
@Composable
private fun ColumnScope.CalendarEventsColumn(
    date: String,
    events: List<CalendarEvent>,
    participantNamesById: Map<Int, String>,
    almanacState: AlmanacUiState,
    tagsById: Map<String, CalendarTag>,
    editingEventId: MutableState<String?>,
    eventTitle: MutableState<String>,
    eventDate: MutableState<String>,
    eventEndDate: MutableState<String>,
    startTime: MutableState<String>,
    endTime: MutableState<String>,
    eventTimeMode: MutableState<String>,
    eventRecurrenceMode: MutableState<String>,
    eventRecurrenceWeekdays: MutableState<List<Int>>,
    eventParticipants: MutableState<List<Int>>,
    eventMemo: MutableState<String>,
    eventLocation: MutableState<String>,
    selectedTagId: MutableState<String?>,
    moveCopyEventId: MutableState<String?>,
    currentCalendarId: String,
    moveCopyMode: MutableState<String>,
    moveCopyTitle: MutableState<String>,
    moveCopyTargetCalendarId: MutableState<String>,
    moveCopyDate: MutableState<String>,
    moveCopyEndDate: MutableState<String>,
    moveCopyStartTime: MutableState<String>,
    moveCopyEndTime: MutableState<String>,
    moveCopyTimeMode: MutableState<String>,
    sharingEventId: MutableState<String?>,
    shareTargetUserIds: MutableState<List<Int>>,
    shareTargetRoomIds: MutableState<List<String>>,
    onDeleteEvent: (String) -> Unit,
) {
    // The raw date string is turned into a heading by formatDateLabel; the events themselves are
    // not re-checked against this date here.
    Text(
        text = formatDateLabel(date),
        style = MaterialTheme.typography.titleMedium,
        fontWeight = FontWeight.SemiBold,
        color = MaterialTheme.colorScheme.onSurface,
    )
    // Keeps a 6dp gap between the heading and the first row.
    Spacer(Modifier.height(6.dp))
    // Each lambda captures its own event, so a tap acts on that row's event and not the last one
    // iterated. Tag name and colour are looked up separately. A null tagId, or an id missing from
    // tagsById, gives null for both. Every row gets the same isSubmitting flag from almanacState.
    // With an empty list only the heading and spacer appear.
    events.forEachIndexed { index, event ->
        CalendarEventRow(
            event = event,
            tagName = event.tagId?.let { tagsById[it]?.name },
            tagColor = event.tagId?.let { tagsById[it]?.color },
            participantNamesById = participantNamesById,
            isSubmitting = almanacState.isSubmitting,
            onEdit = {
                startEditingEvent(
                    event = event,
                    editingEventId = editingEventId,
                    eventTitle = eventTitle,
                    eventDate = eventDate,
                    eventEndDate = eventEndDate,
                    startTime = startTime,
                    endTime = endTime,
                    eventTimeMode = eventTimeMode,
                    eventRecurrenceMode = eventRecurrenceMode,
                    eventRecurrenceWeekdays = eventRecurrenceWeekdays,
                    eventParticipants = eventParticipants,
                    eventMemo = eventMemo,
                    eventLocation = eventLocation,
                    selectedTagId = selectedTagId,
                    moveCopyEventId = moveCopyEventId,
                )
            },
            onStartMoveCopy = {
                startMoveCopyEvent(
                    event = event,
                    currentCalendarId = currentCalendarId,
                    moveCopyEventId = moveCopyEventId,
                    moveCopyMode = moveCopyMode,
                    moveCopyTitle = moveCopyTitle,
                    moveCopyTargetCalendarId = moveCopyTargetCalendarId,
                    moveCopyDate = moveCopyDate,
                    moveCopyEndDate = moveCopyEndDate,
                    moveCopyStartTime = moveCopyStartTime,
                    moveCopyEndTime = moveCopyEndTime,
                    moveCopyTimeMode = moveCopyTimeMode,
                )
            },
            onConfirmMoveCopy = {
                confirmMoveCopyEvent(
                    event = event,
                    currentCalendarId = currentCalendarId,
                    moveCopyEventId = moveCopyEventId,
                    moveCopyMode = moveCopyMode,
                    moveCopyTitle = moveCopyTitle,
                    moveCopyTargetCalendarId = moveCopyTargetCalendarId,
                    moveCopyDate = moveCopyDate,
                    moveCopyEndDate = moveCopyEndDate,
                    moveCopyStartTime = moveCopyStartTime,
                    moveCopyEndTime = moveCopyEndTime,
                    moveCopyTimeMode = moveCopyTimeMode,
                )
            },
            onShare = {
                startShareCalendarEvent(
                    event = event,
                    sharingEventId = sharingEventId,
                    shareTargetUserIds = shareTargetUserIds,
                    shareTargetRoomIds = shareTargetRoomIds,
                )
            },
            onDelete = { onDeleteEvent(calendarEventMutationId(event)) },
        )
        // Dividers go only between rows. For three events, indexes 0 and 1 get one and index 2,
        // the lastIndex, does not, so two dividers are drawn.
        if (index < events.lastIndex) {
            // The outline colour is drawn at 22% alpha, with 8dp of padding above and below the
            // line.
            HorizontalDivider(
                modifier = Modifier.padding(vertical = 8.dp),
                color = MaterialTheme.colorScheme.outline.copy(alpha = 0.22f),
            )
        }
    }
}
