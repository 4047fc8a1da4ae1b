/*
 * Builds a callback that writes each selected date string unchanged into targetDate.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

fun lateReportTargetDateHandler(targetDate: MutableState<String>): (String) -> Unit = {
    // 対象日選択時の入力更新。
    targetDate.value = it
}
