/*
 * Wraps the room delete callback as a no-argument action that passes along the current delete
 * reason.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class TalkDeleteRoomAction(
    private val onDeleteRoom: (String) -> Unit,
    private val deleteReason: MutableState<String>,
) : () -> Unit {
    override fun invoke() = onDeleteRoom(deleteReason.value)
}
