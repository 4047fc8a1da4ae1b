package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.TalkMessage

/**
 * 来自 [TalkScreen] 的 onAskShishi lambda。捕获 selectedMessage / prompt 草稿 /
 * allowSearch 草稿，命中时把 (messageId, prompt, allowSearch) 三元组回传给宿主
 * 侧询问 Shishi。
 */
internal class AskShishiAction(
    private val onAskShishi: (String, String, Boolean) -> Unit,
    private val selectedMessage: TalkMessage,
    private val shishiPromptState: MutableState<String>,
    private val shishiAllowSearchState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Unlike forwarding, nothing is reset afterwards: the prompt, the allowSearch draft and
        // the selection keep their values.
        onAskShishi(selectedMessage.id, shishiPromptState.value, shishiAllowSearchState.value)
    }
}
