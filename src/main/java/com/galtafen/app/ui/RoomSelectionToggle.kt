/*
 * A no-argument callback that toggles one room's id in the shared list of selected room ids.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.TalkRoomSummary

private class RoomSelectionToggle(
    private val room: TalkRoomSummary,
    private val shareTargetRoomIds: MutableState<List<String>>,
) : () -> Unit {
    override fun invoke() {
        // Assigning a new value to the state notifies every composable that reads it.
        shareTargetRoomIds.value = shareTargetRoomIds.value.toggleStringSelection(room.id)
    }
}
