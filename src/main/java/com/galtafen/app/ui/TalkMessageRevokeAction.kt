/*
 * No-argument callback that calls onRevoke with the id of the message captured at construction.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.TalkMessage

private class TalkMessageRevokeAction(
    private val onRevoke: (String) -> Unit,
    private val selectedMessage: TalkMessage,
) : Function0<Unit> {
    override fun invoke() {
        onRevoke(selectedMessage.id)
    }
}
