/*
 * Connects the calendar screen's editor state to each date row. The constructor takes rows of a
 * date key with its events, lookups for participant names and tags, the current calendar id, a
 * delete callback, and the MutableState holders of three editors: event editing, moving or
 * copying, and sharing. invoke passes all of that to CalendarModuleContent for one row. The
 * holders are the caller's own objects, so a write from any row reaches the caller and every row
 * that reads it. With one editingEventId, moveCopyEventId and sharingEventId, each editor points
 * at one event at a time. Row order is the list's order.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Renders one row of a lazy calendar list, where each item is a date key paired with its events.
 * Every row gets the same MutableState instances, so edit, move/copy and share state is shared
 * across rows rather than held per date.
 */
class CalendarDateItemContent(
    private val items: List<Map.Entry<String, List<Event>>>,
    private val participantNamesById: Map<String, String>,
    private val almanacState: AlmanacUiState,
    private val tagsById: Map<String, Tag>,
    private val editingEventId: MutableState<String?>,
    private val eventTitle: MutableState<String>,
    private val eventDate: MutableState<String>,
    private val eventEndDate: MutableState<String>,
    private val startTime: MutableState<String>,
    private val endTime: MutableState<String>,
    private val eventTimeMode: MutableState<String>,
    private val eventRecurrenceMode: MutableState<String>,
    private val eventRecurrenceWeekdays: MutableState<Set<Int>>,
    private val eventParticipants: MutableState<List<String>>,
    private val eventMemo: MutableState<String>,
    private val eventLocation: MutableState<String>,
    private val selectedTagId: MutableState<String?>,
    private val moveCopyEventId: MutableState<String?>,
    private val currentCalendarId: String,
    private val moveCopyMode: MutableState<String>,
    private val moveCopyTitle: MutableState<String>,
    private val moveCopyTargetCalendarId: MutableState<String?>,
    private val moveCopyDate: MutableState<String>,
    private val moveCopyEndDate: MutableState<String>,
    private val moveCopyStartTime: MutableState<String>,
    private val moveCopyEndTime: MutableState<String>,
    private val moveCopyTimeMode: MutableState<String>,
    private val sharingEventId: MutableState<String?>,
    private val shareTargetUserIds: MutableState<List<String>>,
    private val shareTargetRoomIds: MutableState<List<String>>,
    private val onDeleteEvent: Function1<Event, Unit>,
) {
    // Row index i draws items[i], so the caller's lazy list must use items.size as its item count.
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Index must lie within items; an out-of-range index throws IndexOutOfBoundsException.
        val entry = items[index]
        // Each date row sits in its own surface card, with the date's events inside.
        ModuleSurfaceCard() {
            // Only dateKey and groupedEvents change from row to row; every other argument is
            // identical for every index.
            CalendarModuleContent(
                dateKey = entry.key,
                groupedEvents = entry.value,
                participantNamesById = participantNamesById,
                almanacState = almanacState,
                tagsById = tagsById,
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
                currentCalendarId = currentCalendarId,
                moveCopyMode = moveCopyMode,
                moveCopyTitle = moveCopyTitle,
                moveCopyTargetCalendarId = moveCopyTargetCalendarId,
                moveCopyDate = moveCopyDate,
                moveCopyEndDate = moveCopyEndDate,
                moveCopyStartTime = moveCopyStartTime,
                moveCopyEndTime = moveCopyEndTime,
                moveCopyTimeMode = moveCopyTimeMode,
                sharingEventId = sharingEventId,
                shareTargetUserIds = shareTargetUserIds,
                shareTargetRoomIds = shareTargetRoomIds,
                onDeleteEvent = onDeleteEvent,
            )
        }
    }
}
