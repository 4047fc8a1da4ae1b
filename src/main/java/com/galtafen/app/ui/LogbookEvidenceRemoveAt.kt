/*
 * Removes one pending evidence selection by position from an item's list and publishes a new map,
 * dropping the item's entry once its list is empty.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.DailyReportItem

private class LogbookEvidenceRemoveAt(
    private val item: DailyReportItem,
    private val pendingEvidenceByKey: MutableState<Map<String, List<PendingLocalUploadSelection>>>,
) : Function1<Int, Unit> {
    override fun invoke(
        index: Int,
    ) {
        val current = pendingEvidenceByKey.value[item.key].orEmpty()
        val nextMap = pendingEvidenceByKey.value.toMutableMap()
        // An out-of-range index removes nothing; for example, removing index 1 from [a, b, c]
        // leaves [a, c].
        val trimmed = current.filterIndexed { selectionIndex, _ -> selectionIndex != index }
        if (trimmed.isEmpty()) {
            nextMap.remove(item.key)
        } else {
            nextMap[item.key] = trimmed
        }
        pendingEvidenceByKey.value = nextMap
    }
}
