/*
 * Draws the history row at the given index as a row card. The index comes from the lazy list and
 * must lie within the captured items.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtafen.app.data.AlmanacHistoryRow

class AlmanacHistoryRowItem(
    private val items: List<AlmanacHistoryRow>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val position: Int = index
        val row: AlmanacHistoryRow = items[position]
        AlmanacHistoryRowCard(row = row)
    }
}
