/*
 * Shows a refresh icon button, for use inside a row scope, that reloads the history.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class AlmanacHistoryRefreshIcon(
    private val onRefresh: (Int) -> Unit,
    private val almanacState: AlmanacUiState,
) {
    @Composable
    operator fun androidx.compose.foundation.layout.RowScope.invoke() {
        // Passing the current historyDays rather than a fixed count reloads whatever window
        // almanacState already holds.
        IconButton(onClick = { onRefresh(almanacState.historyDays) }) {
            Icon(imageVector = Icons.Default.Refresh, contentDescription = "履歴を再読込")
        }
    }
}
