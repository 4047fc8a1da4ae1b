/*
 * Draws the invite button's label. While commandState.isSubmitting is true, a spinner tinted
 * onPrimary and an 8dp gap are drawn before the label.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class InviteButtonContent(
    private val commandState: FleetCommandUiState,
) {
    @Composable
    operator fun invoke() {
        if (commandState.isSubmitting) {
            // The onPrimary tint contrasts with the filled Button's primary container that
            // InvitePanelContent places this content in.
            CircularProgressIndicator(
                modifier = Modifier.width(18.dp),
                strokeWidth = 2.dp,
                color = MaterialTheme.colorScheme.onPrimary,
            )
            Spacer(Modifier.width(8.dp))
        }
        Text("船団へ招待")
    }
}
