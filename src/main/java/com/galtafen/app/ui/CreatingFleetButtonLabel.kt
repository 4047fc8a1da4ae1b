/*
 * Lays out a button's contents: a small spinner and a 12 dp gap while a fleet is being created,
 * then the fixed label text in every case.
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

private class CreatingFleetButtonLabel(
    private val homeState: HomeUiState,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // While isCreatingFleet is true, the label is pushed right by 30 dp (18 dp spinner plus 12
        // dp spacer).
        if (homeState.isCreatingFleet) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = MaterialTheme.colorScheme.onPrimary,
                strokeWidth = 2.dp,
            )
            Spacer(modifier = Modifier.width(12.dp))
        }
        Text("新規船団を結成")
    }
}
