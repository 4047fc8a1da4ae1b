/*
 * No-argument action that reads the reason state at call time and passes that text to the delete
 * callback.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class DeleteRoomAction(
    private val onDeleteRoom: (String) -> Unit,
    private val deleteReason: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        onDeleteRoom(deleteReason.value)
    }
}
