/*
 * Renders the content of a load-older control. It shows a small spinner while talkState reports
 * that older messages are loading, and a text label otherwise.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class TalkLoadOlderContent(
    private val talkState: TalkUiState,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        if (talkState.isLoadingOlder) {
            // The spinner is held to 18dp with a 2dp stroke so it stays small enough to stand in
            // for the label.
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                strokeWidth = 2.dp,
            )
        } else {
            Text("過去を読む")
        }
    }
}
