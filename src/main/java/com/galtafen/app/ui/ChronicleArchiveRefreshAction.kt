/*
 * Draws a refresh icon button for a top app bar row. It asks for the archive again using the
 * sender and month filter texts held in two MutableStates that are shared with the filter change
 * handlers.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class ChronicleArchiveRefreshAction(
    private val onRefresh: (fromUser: String?, month: String?) -> Unit,
    private val fromUserFilterState: MutableState<String>,
    private val monthFilterState: MutableState<String>,
) {
    @Composable
    operator fun invoke(topAppBar: RowScope) {
        // Blank filters are passed on as null.
        val onRefreshAction = remember(onRefresh, fromUserFilterState, monthFilterState) {
            {
                // The states are read when the button is clicked, not when it is composed, so the
                // remembered lambda sends the latest text. For example, a month of "  " is sent as
                // null.
                onRefresh(
                    fromUserFilterState.value.ifBlank { null },
                    monthFilterState.value.ifBlank { null },
                )
            }
        }
        IconButton(onClick = onRefreshAction) {
            Icon(Icons.Filled.Refresh, contentDescription = "更新")
        }
    }
}
