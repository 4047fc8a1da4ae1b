package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import java.time.YearMonth

/** 表示中の月の範囲で再読み込みする処理を返す。 */
private fun MonthRangeRefresher(
    onRefreshRange: (from: String, to: String) -> Unit,
    displayMonth: MutableState<YearMonth>,
): () -> Unit = {
    val (from, to) = monthWindow(displayMonth.value)
    onRefreshRange(from, to)
}
