/*
 * Cancels sharing without sending. It clears the same three states that ShareEventToTalk clears
 * after a send: the sharing event id and both target lists.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class ShareStateReset(
    private val sharingEventId: MutableState<String>,
    private val shareTargetUserIds: MutableState<List<Int>>,
    private val shareTargetRoomIds: MutableState<List<String>>,
) : () -> Unit {
    override fun invoke() {
        sharingEventId.value = ""
        shareTargetUserIds.value = emptyList()
        shareTargetRoomIds.value = emptyList()
    }
}
