/*
 * Click handler that drops the saved and manual zoom from UI state and the device store, then
 * launches zoomResetTask, whose server delete sets the notice.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

import com.galtafen.app.data.GaltaFenRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ZoomResetAction(
    private val store: ViewZoomStore,
    private val userKey: String,
    private val prefPath: String,
    private val scope: CoroutineScope,
    private val savedZoom: MutableState<Float?>,
    private val manualZoom: MutableState<Float?>,
    private val repository: GaltaFenRepository,
    private val notice: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        savedZoom.value = null
        manualZoom.value = null
        // Removing the device copy stops zoomPrefSync from pushing the old zoom back up.
        store.remove(userKey, prefPath)
        scope.launch { zoomResetTask(repository, prefPath, notice) }
    }
}
