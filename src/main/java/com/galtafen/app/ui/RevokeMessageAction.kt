package com.galtafen.app.ui

import com.galtafen.app.data.TalkMessage

/**
 * 来自 [TalkScreen] 的 onRevoke lambda。捕获 onRevoke 回调 + selectedMessage 语
 * 境，命中时把当前消息 id 回传给宿主侧触发撤回。
 */
internal class RevokeMessageAction(
    private val onRevoke: (String) -> Unit,
    private val selectedMessage: TalkMessage,
) : () -> Unit {
    override fun invoke() {
        // selectedMessage is fixed at construction, so this always revokes that message.
        onRevoke(selectedMessage.id)
    }
}
