/*
 * Displays one AlmanacHistoryRow's details as small, padded text in the surface's foreground
 * color.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.AlmanacHistoryRow

internal class AlmanacHistoryRowDetails(
    private val row: AlmanacHistoryRow,
) {
    @Composable
    operator fun invoke() {
        Text(
            modifier = Modifier.padding(14.dp),
            text = formatAlmanacHistoryDetails(row.details),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
