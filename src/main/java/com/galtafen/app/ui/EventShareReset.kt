/*
 * Marks one event as the share target and empties both the selected user list and the selected
 * room list, so each share starts with no recipients chosen.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.CalendarEvent

private class EventShareReset(
    private val event: CalendarEvent,
    private val sharingEventId: MutableState<String>,
    private val shareTargetUserIds: MutableState<List<Int>>,
    private val shareTargetRoomIds: MutableState<List<String>>,
) : Function0<Unit> {
    override fun invoke() {
        sharingEventId.value = calendarEventMutationId(event)
        shareTargetUserIds.value = emptyList()
        shareTargetRoomIds.value = emptyList()
    }
}
