/*
 * When invoked, marks one event, by its mutation id, as the one being shared and clears both
 * target lists. Each share therefore starts with no users or rooms selected.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.CalendarEvent

internal class PrepareShareEvent(
    private val event: CalendarEvent,
    private val sharingEventId: MutableState<String>,
    private val shareTargetUserIds: MutableState<List<Int>>,
    private val shareTargetRoomIds: MutableState<List<String>>,
) : () -> Unit {
    override fun invoke() {
        sharingEventId.value = event.calendarEventMutationId()
        shareTargetUserIds.value = emptyList()
        shareTargetRoomIds.value = emptyList()
    }
}
