/*
 * Click handler that shows the zoom as saved at once, clears the manual override, and launches
 * zoomSaveTask to push it to the server or keep it on the device.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

import com.galtafen.app.data.GaltaFenRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ZoomSaveAction(
    private val zoom: Float,
    private val scope: CoroutineScope,
    private val savedZoom: MutableState<Float?>,
    private val manualZoom: MutableState<Float?>,
    private val repository: GaltaFenRepository,
    private val prefPath: String,
    private val store: ViewZoomStore,
    private val userKey: String,
    private val notice: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        // Set before the launch, so the UI shows the zoom without waiting on the network.
        savedZoom.value = zoom
        manualZoom.value = null
        scope.launch { zoomSaveTask(repository, prefPath, zoom, store, userKey, notice) }
    }
}
