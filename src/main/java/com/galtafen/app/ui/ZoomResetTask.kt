package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

import com.galtafen.app.data.GaltaFenRepository

internal suspend fun zoomResetTask(
    repository: GaltaFenRepository,
    prefPath: String,
    notice: MutableState<String?>,
) {
    // The reset notice is set only when the delete returns a result.
    val deleted = repository.deleteViewZoomOrNull(prefPath)
    notice.value = if (deleted != null) "自動（全体を収める）に戻した。" else "自動に戻せなかった。もう一度試してください。"
}
