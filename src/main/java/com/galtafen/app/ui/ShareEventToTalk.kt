/*
 * Sends one calendar event to the talk rooms and members currently selected, then clears the
 * sharing selection state. The shared states are owned by the caller and reused between
 * invocations.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.AlmanacShareEntry
import com.galtafen.app.data.CalendarEvent

internal class ShareEventToTalk(
    private val onShareToTalk: (String, String, String, List<AlmanacShareEntry>, List<Int>, List<String>) -> Unit,
    private val dayKey: String,
    private val event: CalendarEvent,
    private val participantNamesById: Map<Int, String>,
    private val shareTargetUserIds: MutableState<List<Int>>,
    private val shareTargetRoomIds: MutableState<List<String>>,
    private val sharingEventId: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Arguments in order: day key, a title quoting the event title, a body built from
        // formatDateLabel of the day key, a single share entry built from the event and
        // participant names, then the selected user ids and room ids.
        onShareToTalk(
            dayKey,
            "「${event.title}」を談話室へ共有",
            "${formatDateLabel(dayKey)} の予定を共有する。",
            listOf(buildAlmanacShareEntry(event, participantNamesById)),
            shareTargetUserIds.value,
            shareTargetRoomIds.value,
        )
        // The clearing runs after the callback, which has already received the selected lists.
        // Reassigning the states does not change those lists.
        sharingEventId.value = ""
        shareTargetUserIds.value = emptyList()
        shareTargetRoomIds.value = emptyList()
    }
}
