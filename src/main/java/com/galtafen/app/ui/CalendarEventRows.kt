/*
 * Renders the events of one date as a header label followed by one CalendarEventRow per event,
 * with faint dividers between rows. The class holds MutableState holders owned elsewhere, and each
 * row's callbacks write into them. Edit passes the event and the edit-form states to
 * LoadEventIntoForm. Move and copy pass it and the move-copy states to PrepareMoveEvent or
 * PrepareCopyEvent. Share selects the event's id and clears both target lists, and delete forwards
 * only the event id. Each callback closes over its own loop event, so a click acts on the row it
 * was built for.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.CalendarEvent
import com.galtafen.app.data.CalendarTag

/**
 * Only the edit, move-copy and share states are written from here; almanacState is read only for
 * its submitting flag, and currentCalendarId is only passed on to the move and copy preparers.
 */
internal class CalendarEventRows(
    private val date: String,
    private val events: List<CalendarEvent>,
    private val participantNamesById: Map<Int, String>,
    private val almanacState: AlmanacUiState,
    private val tagsById: Map<String, CalendarTag>,
    private val editingEventId: MutableState<String>,
    private val eventTitle: MutableState<String>,
    private val eventDate: MutableState<String>,
    private val eventEndDate: MutableState<String>,
    private val startTime: MutableState<String>,
    private val endTime: MutableState<String>,
    private val eventTimeMode: MutableState<String>,
    private val eventRecurrenceMode: MutableState<String>,
    private val eventRecurrenceWeekdays: MutableState<List<Int>>,
    private val eventParticipants: MutableState<List<Int>>,
    private val eventMemo: MutableState<String>,
    private val eventLocation: MutableState<String>,
    private val selectedTagId: MutableState<String>,
    private val moveCopyEventId: MutableState<String>,
    private val currentCalendarId: String,
    private val moveCopyMode: MutableState<String>,
    private val moveCopyTitle: MutableState<String>,
    private val moveCopyTargetCalendarId: MutableState<String>,
    private val moveCopyDate: MutableState<String>,
    private val moveCopyEndDate: MutableState<String>,
    private val moveCopyStartTime: MutableState<String>,
    private val moveCopyEndTime: MutableState<String>,
    private val moveCopyTimeMode: MutableState<String>,
    private val sharingEventId: MutableState<String>,
    private val shareTargetUserIds: MutableState<List<Int>>,
    private val shareTargetRoomIds: MutableState<List<String>>,
    private val onDeleteEvent: (String) -> Unit,
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope): Unit {
        androidx.compose.material3.Text(formatDateLabel(date), color = MaterialTheme.colorScheme.onSurface, fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
        androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(6.dp))
        // withIndex supplies the position needed to tell the last row apart when placing dividers.
        for ((index, event) in events.withIndex()) {
            // Tag name and color come from the same lookup, and both are null when the event has
            // no tagId or the id is absent from tagsById; the row then receives null for each
            // instead of failing.
            val tag = event.tagId?.let { tagId -> tagsById[tagId]?.name }
            // isSaving mirrors the shared submitting flag, so every row sees the same in-progress
            // state while a submission runs.
            CalendarEventRow(
                event = event,
                tagName = tag,
                tagColor = event.tagId?.let { tagId -> tagsById[tagId]?.color },
                participantNamesById = participantNamesById,
                isSaving = almanacState.isSubmitting,
                onEditEvent = {
                    LoadEventIntoForm(event = event, editingEventId = editingEventId, eventTitle = eventTitle, eventDate = eventDate, eventEndDate = eventEndDate, startTime = startTime, endTime = endTime, eventTimeMode = eventTimeMode, eventRecurrenceMode = eventRecurrenceMode, eventRecurrenceWeekdays = eventRecurrenceWeekdays, eventParticipants = eventParticipants, eventMemo = eventMemo, eventLocation = eventLocation, selectedTagId = selectedTagId, moveCopyEventId = moveCopyEventId)()
                },
                onPrepareMove = {
                    PrepareMoveEvent(event = event, currentCalendarId = currentCalendarId, moveCopyEventId = moveCopyEventId, moveCopyMode = moveCopyMode, moveCopyTitle = moveCopyTitle, moveCopyTargetCalendarId = moveCopyTargetCalendarId, moveCopyDate = moveCopyDate, moveCopyEndDate = moveCopyEndDate, moveCopyStartTime = moveCopyStartTime, moveCopyEndTime = moveCopyEndTime, moveCopyTimeMode = moveCopyTimeMode)()
                },
                onPrepareCopy = {
                    PrepareCopyEvent(event = event, currentCalendarId = currentCalendarId, moveCopyEventId = moveCopyEventId, moveCopyMode = moveCopyMode, moveCopyTitle = moveCopyTitle, moveCopyTargetCalendarId = moveCopyTargetCalendarId, moveCopyDate = moveCopyDate, moveCopyEndDate = moveCopyEndDate, moveCopyStartTime = moveCopyStartTime, moveCopyEndTime = moveCopyEndTime, moveCopyTimeMode = moveCopyTimeMode)()
                },
                onShareEvent = {
                    sharingEventId.value = event.id
                    shareTargetUserIds.value = emptyList<Int>()
                    shareTargetRoomIds.value = emptyList<String>()
                },
                onDeleteEvent = {
                    onDeleteEvent(event.id)
                },
            )
            // Dividers go only between rows. With 3 events lastIndex is 2, so dividers follow
            // indexes 0 and 1 but not 2. A single event gets no divider, and an empty list shows
            // just the header.
            if (index < events.lastIndex) {
                androidx.compose.material3.HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp), color = MaterialTheme.colorScheme.outline.copy(alpha = 0.22f))
            }
        }
    }
}
