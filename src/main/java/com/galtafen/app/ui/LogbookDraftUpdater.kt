/*
 * Applies an edited item to the shared list of draft report items.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.DailyReportItem

private class LogbookDraftUpdater(
    private val draftItems: MutableState<List<DailyReportItem>>
) : (DailyReportItem) -> Unit {
    override fun invoke(updated: DailyReportItem) {
        // Any item with the same key is replaced; with no match, the list keeps the same content.
        draftItems.value = draftItems.value.map { item ->
            if (item.key == updated.key) updated else item
        }
    }
}
