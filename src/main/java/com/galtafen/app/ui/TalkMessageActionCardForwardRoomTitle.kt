/*
 * Shows a room offered as a forward target as plain text, using the title returned by
 * displayTitle.
 */
package com.galtafen.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.galtafen.app.data.TalkRoomSummary

@Composable
internal fun TalkMessageActionCardForwardRoom(room: TalkRoomSummary) {
    Text(room.displayTitle())
}
