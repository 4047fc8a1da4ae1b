package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

import com.galtafen.app.data.GaltaFenRepository

// A zoom kept on this device (a save the server has not had yet) is pushed up; otherwise the zoom
// stored on the server wins.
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
    if (remoteZoom != null && store.get(userKey, path) == null) {
        savedZoom.value = remoteZoom.toFloat()
        return
    }
    val local = store.get(userKey, path) ?: return
    val pushed = repository.saveViewZoomOrNull(path, local.toDouble())
    // The device copy is dropped only once the server accepts it.
    if (pushed != null) {
        store.remove(userKey, path)
    }
}
