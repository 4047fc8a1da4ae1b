package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

// ドロップダウン項目の押下処理。選択値を通知してメニューを閉じる。
fun lateReportOptionClick(
    onSelect: (String) -> Unit,
    option: Pair<String, String>,
    expanded: MutableState<Boolean>,
): () -> Unit = {
    onSelect(option.first)
    expanded.value = false
}
