package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

import com.galtafen.app.data.GaltaFenRepository

// A zoom stored on the server wins; otherwise a zoom kept on this device is pushed up.
internal suspend fun zoomPrefSync(
    prefPath: String?,
    repository: GaltaFenRepository,
    store: ViewZoomStore,
    userKey: String,
    savedZoom: MutableState<Float?>,
) {
    val path = prefPath ?: return
    // A null fetch leaves the device copy in place for a later sync.
    val remote = repository.fetchViewZoomOrNull(path) ?: return
    val remoteZoom = remote.zoom
    if (remoteZoom != null) {
        savedZoom.value = remoteZoom.toFloat()
        store.remove(userKey, path)
        return
    }
    val local = store.get(userKey, path) ?: return
    val pushed = repository.saveViewZoomOrNull(path, local.toDouble())
    // The device copy is dropped only once the server accepts it.
    if (pushed != null) {
        store.remove(userKey, path)
    }
}
