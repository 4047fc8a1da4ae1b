package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.TalkMessage

/**
 * 来自 [TalkScreen] 的 onForward lambda。捕获 selectedMessage / forwardRoomId /
 * forwardComment 草稿，命中时把 (messageId, roomId, comment) 三元组回传给宿主
 * 侧执行转发，并清空三个 selection / 草稿槽位。
 */
internal class ForwardMessageAction(
    private val onForward: (String, String, String) -> Unit,
    private val selectedMessage: TalkMessage,
    private val forwardRoomIdState: MutableState<String>,
    private val forwardCommentState: MutableState<String>,
    private val selectedMessageIdState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // The drafts are read when the action runs, so the latest text and room id are sent.
        onForward(selectedMessage.id, forwardRoomIdState.value, forwardCommentState.value)
        // Reset happens only after onForward returns, and the values were already passed, so
        // clearing cannot alter what was forwarded.
        selectedMessageIdState.value = ""
        forwardRoomIdState.value = ""
        forwardCommentState.value = ""
    }
}
