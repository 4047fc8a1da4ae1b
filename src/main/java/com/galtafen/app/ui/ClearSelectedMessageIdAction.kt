/*
 * No-argument callback that passes its held message-id state and an empty string to
 * setTalkScreenSelectedMessageId.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class ClearSelectedMessageIdAction(
    private val selectedMessageIdState: MutableState<String>,
) : Function0<Unit> {
    override fun invoke() {
        setTalkScreenSelectedMessageId(selectedMessageIdState, "")
    }
}
