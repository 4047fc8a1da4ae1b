/*
 * Draws a refresh icon button in a row; each tap requests a reload of the date range for the month
 * currently displayed.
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
import androidx.compose.ui.res.stringResource

import com.galtafen.app.R

import java.time.YearMonth

@Composable
internal fun RowScope.CalendarScreenRefreshButton(
    displayMonth: MutableState<YearMonth>,
    onRefreshRange: (from: String, to: String) -> Unit,
) {
    // The lambda is keyed on the state holder and the callback, so it survives recomposition; a
    // month change needs no new lambda because the value is read at click time.
    val onClick: () -> Unit =
        remember(displayMonth, onRefreshRange) {
            {
                val (from, to) = monthWindow(displayMonth.value)
                onRefreshRange(from, to)
            }
        }
    IconButton(onClick = onClick) {
        Icon(Icons.Default.Refresh, contentDescription = stringResource(R.string.system_logs_refresh))
    }
}
