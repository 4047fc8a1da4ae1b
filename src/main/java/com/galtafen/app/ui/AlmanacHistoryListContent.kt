/*
 * Fills the history screen's lazy list from the UI state in a fixed order. First comes a history
 * card that receives the refresh callback, then an error card only when the error message has
 * text, then a section header. Last comes either a placeholder or one item per history row. The
 * row branch builds key, content-type and item-content adapters that all index into the same
 * historyRows snapshot, so the count passed to items must be that list's size.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import com.galtafen.app.data.AlmanacHistoryRow

internal class AlmanacHistoryListContent(
    private val almanacState: AlmanacUiState,
    private val onRefresh: (Int) -> Unit
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        scope.item {
            with(AlmanacHistoryCardItem(almanacState, onRefresh)) { invoke() }
        }
        if (!almanacState.historyErrorMessage.isNullOrBlank()) {
            scope.item(content = { AlmanacHistoryErrorContent(almanacState)(this) })
        }
        scope.item { ModuleSectionHeader("変更履歴") }
        // The loading message appears only while no rows are held; rows already loaded stay
        // visible during a reload.
        if (almanacState.isLoadingHistory && almanacState.historyRows.isEmpty()) {
            scope.item { ModuleSurfaceCard { Text("履歴を読み込んでいます。") } }
        } else if (almanacState.historyRows.isEmpty()) {
            scope.item { ModuleSurfaceCard { Text("この期間の履歴はありません。") } }
        } else {
            val items: List<AlmanacHistoryRow> = almanacState.historyRows
            val key: Function1<AlmanacHistoryRow, Any>? = AlmanacHistoryRowKey
            val contentType: Function1<Any?, Nothing?> = AlmanacHistoryNoContentType
            val keyFactory: ((Int) -> Any)? = if (key == null) null else AlmanacHistoryKeyAt(key, items)
            scope.items(
                count = items.size,
                key = keyFactory,
                contentType = AlmanacHistoryContentTypeAt(contentType, items),
                itemContent = { AlmanacHistoryRowItem(items)(this, it) }
            )
        }
    }
}
