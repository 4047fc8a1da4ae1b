/*
 * Renders a room's title as a Text composable.
 */
package com.galtafen.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.galtafen.app.data.TalkRoomSummary

private class RoomTitleText(
    private val room: TalkRoomSummary,
) {
    @Composable
    operator fun invoke() {
        // A title that is empty or only whitespace falls back to a fixed label.
        Text(text = room.title.ifBlank { "談話室" })
    }
}
