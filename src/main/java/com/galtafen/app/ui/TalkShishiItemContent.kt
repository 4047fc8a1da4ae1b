/*
 * Shows the current Shishi response from talkState in a lazy list item, with a callback that
 * clears it.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.TalkShishiItemContent(
    talkState: TalkUiState,
    onClearShishi: () -> Unit
) {
    TalkShishiResponseCard(talkState.shishiResponse, onClearShishi)
}
