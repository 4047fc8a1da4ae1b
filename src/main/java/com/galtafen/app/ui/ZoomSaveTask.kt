/*
 * Pushes a zoom to the server; on success it drops any device copy, otherwise it stores it on the
 * device for zoomPrefSync to push later.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

import com.galtafen.app.data.GaltaFenRepository

internal suspend fun zoomSaveTask(
    repository: GaltaFenRepository,
    prefPath: String,
    value: Float,
    store: ViewZoomStore,
    userKey: String,
    notice: MutableState<String?>,
) {
    val pushed = repository.saveViewZoomOrNull(prefPath, value.toDouble())
    if (pushed != null) {
        store.remove(userKey, prefPath)
        notice.value = "この大きさを既定にした。"
    } else {
        // A null result is handled as a failed push.
        store.put(userKey, prefPath, value)
        notice.value = "この端末に覚えた（つながったら送る）。"
    }
}
