/*
 * Removes one pending evidence image, by its position, from a report item's list in the shared
 * per-key map.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.DailyReportItem

private class LogbookEvidenceRemover(
    private val item: DailyReportItem,
    private val pendingEvidenceByKey: MutableState<Map<String, List<PendingLocalUploadSelection>>>
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        val current = pendingEvidenceByKey.value[item.key].orEmpty()
        val updated = buildMap {
            putAll(pendingEvidenceByKey.value)
            // Only the entry at that index is removed; an index out of range removes nothing.
            val next = current.filterIndexed { idx, _ -> idx != index }
            // The key is dropped rather than left holding an empty list, so an empty map means
            // that no item has pending evidence.
            if (next.isEmpty()) remove(item.key) else put(item.key, next)
        }
        pendingEvidenceByKey.value = updated
    }
}
