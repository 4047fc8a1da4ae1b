/*
 * Builds a click handler that passes this room's id to onForwardRoomSelected only when invoked.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.TalkRoomSummary

internal fun TalkMessageActionCardForwardClick(
    room: TalkRoomSummary,
    onForwardRoomSelected: (String) -> Unit
): () -> Unit = { onForwardRoomSelected(room.id) }
