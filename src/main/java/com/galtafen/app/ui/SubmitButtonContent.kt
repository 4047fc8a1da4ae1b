/*
 * Builds the submit button's row content from uiState.isSubmittingLogin. While a login is in
 * progress, it shows an 18dp spinner, a 12dp gap and the in-progress label. Otherwise it shows
 * only the normal label.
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

internal class SubmitButtonContent(private val uiState: GaltaFenUiState) {
    @Composable
    operator fun RowScope.invoke() {
        // The spinner and the spacer sit in the same branch, so the gap exists only when the
        // spinner does.
        if (uiState.isSubmittingLogin) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = Color(0xFFFFF8DD),
                strokeWidth = 2.dp
            )
            Spacer(Modifier.width(12.dp))
        }
        Text(
            text = if (uiState.isSubmittingLogin) "確認中..." else "出航する",
            fontWeight = FontWeight.Bold
        )
    }

}
