package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

/**
 * 来自 [TalkScreen] 的 onClearSelectedMessage lambda。捕获 selectedMessageId 状态
 * 语境，命中时把 id 重置为空值。
 */
internal class ClearSelectedMessageAction(
    private val selectedMessageIdState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // This is the same reset ForwardMessageAction performs after forwarding.
        selectedMessageIdState.value = ""
    }
}
