/*
 * Shows talkState's Shishi response in a TalkShishiResponseCard as a list item, passing
 * onClearShishi through unchanged.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class TalkShishiResponseItem(
    private val talkState: TalkUiState,
    private val onClearShishi: () -> Unit,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        TalkShishiResponseCard(talkState.shishiResponse, onClearShishi)
    }
}
