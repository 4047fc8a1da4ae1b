/*
 * Replaces every draft item whose key equals the updated item's key, keeping list order; with no
 * match, an equal new list is still assigned.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.DailyReportItem

private class LogbookDraftItemUpdate(
    private val draftItems: MutableState<List<DailyReportItem>>,
) : Function1<DailyReportItem, Unit> {
    override fun invoke(
        updated: DailyReportItem,
    ) {
        draftItems.value =
            draftItems.value.map { item -> if (item.key == updated.key) updated else item }
    }
}
