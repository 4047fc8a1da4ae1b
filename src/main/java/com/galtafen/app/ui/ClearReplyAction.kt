/*
 * A no-argument callback that writes an empty string into the shared reply-id state.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class ClearReplyAction(
    private val replyToMessageId: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        replyToMessageId.value = ""
    }
}
