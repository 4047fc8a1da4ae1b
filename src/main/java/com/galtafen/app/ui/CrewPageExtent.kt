/*
 * Estimates content and viewport length from the list state last put in current; callers must set
 * current first, and null comes back when nothing is visible or the viewport has no length.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyListState

/**
 * 現在のリスト状態から、コンテンツ全長（推定）とビューポート長を求めるための共有状態。
 *
 * `CrewRepositoryHolder` と同じシングルトン・パターンを踏襲する。
 */
object CrewPageExtent {
    var current: LazyListState? = null

    /**
     * (推定コンテンツ長, ビューポート長) を返す。
     * 表示中アイテムの平均サイズ × 総数に、アイテム間隔と前後パディングを加えて全長を推定する。
     * 測れないときは null。
     */
    fun measure(): Pair<Float, Float>? {
        val info = current?.layoutInfo ?: return null
        val visible = info.visibleItemsInfo
        val total = info.totalItemsCount
        if (visible.isEmpty() || total <= 0) return null
        val viewport = (info.viewportEndOffset - info.viewportStartOffset).toFloat()
        if (viewport <= 0f) return null
        val spacing = info.mainAxisItemSpacing.toFloat()
        val padding = (info.beforeContentPadding + info.afterContentPadding).toFloat()
        // Example: sizes 100, 120 and 110 average 110, so ten items give 1100; adding 8 spacing
        // times 9 gaps and 32 padding gives 1204.
        val content = visible.sumOf { it.size }.toFloat() / visible.size * total
        return (content + spacing * (total - 1).coerceAtLeast(0) + padding) to viewport
    }
}
