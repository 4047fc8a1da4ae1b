/*
 * Writes the text inside the almanac list card. A fixed description line always appears. When the
 * viewer has a positive user id, a spaced note follows that names the viewer as the creator who
 * always takes part.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class AlmanacListCardBody(
    private val almanacState: AlmanacUiState
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Text(
            text = "船団メンバーと共有する航海予定を管理します。",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        // A user id of zero or below skips both the spacer and the creator note, so no gap is left
        // under the description.
        if (almanacState.viewer.userId > 0) {
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = "作成者として ${almanacState.viewer.username} が必ず参加します。",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}
