package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

import com.galtafen.app.data.GaltaFenRepository

internal suspend fun zoomResetTask(
    repository: GaltaFenRepository,
    prefPath: String,
    notice: MutableState<String?>,
) {
    // The notice is set whatever the delete returns.
    repository.deleteViewZoomOrNull(prefPath)
    notice.value = "自動（全体を収める）に戻した。"
}
