/*
 * Draws the create-vote button's label. While the council state reports a submission in progress,
 * a small spinner in the on-primary color and a gap come before the fixed text.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class CreateVoteButtonLabel(
    private val councilState: CouncilUiState
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // The text is always shown, so only the spinner and gap appear or disappear.
        if (councilState.isSubmitting) {
            CircularProgressIndicator(
                modifier = Modifier.size(16.dp),
                color = MaterialTheme.colorScheme.onPrimary,
                strokeWidth = 2.dp
            )
            Spacer(Modifier.width(10.dp))
        }
        Text("投票を作成")
    }
}
