/*
 * Composable content for the submit button's row, showing a small progress spinner and a busy
 * label while uiState reports a login in progress, and only the normal label otherwise.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal class LoginScreenSubmitContent(
    private val uiState: GaltaFenUiState,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        if (uiState.isSubmittingLogin) {
            // The 18dp size and 2dp stroke keep the spinner small enough to sit beside the label
            // text.
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = Color(0xFFFFF8DD),
                strokeWidth = 2.dp,
            )
            // The 12dp gap is added only together with the spinner, so the idle label has no
            // leading space.
            Spacer(Modifier.width(12.dp))
        }
        Text(text = if (uiState.isSubmittingLogin) "確認中..." else "出航する", fontWeight = FontWeight.Bold)
    }
}
