/*
 * Makes the current page zoom the default for this page. It marks the value as saved and clears
 * the manual override at once, then saves it in a coroutine that stores it remotely or on the
 * device and shows the outcome.
 */
package com.galtafen.app.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState

import com.galtafen.app.data.AppContainer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PageZoomResetAction(
    private val pageZoom: Float,
    private val pageZoomPath: String,
    private val scope: CoroutineScope,
    private val pageZoomSaved: MutableState<Float?>,
    private val pageZoomManual: MutableState<Float?>,
    private val container: AppContainer,
    private val pageZoomStore: ViewZoomStore,
    private val favoritesOwnerKey: String,
    private val snackbarHostState: SnackbarHostState,
) : () -> Unit {
    override fun invoke() {
        val value = pageZoom
        val path = pageZoomPath
        // Local state changes before the save completes, so it shows the new value even when
        // saving falls back to the device.
        pageZoomSaved.value = value
        pageZoomManual.value = null
        scope.launch {
            saveZoomAndNotify(
                container = container,
                path = path,
                value = value,
                pageZoomStore = pageZoomStore,
                favoritesOwnerKey = favoritesOwnerKey,
                snackbarHostState = snackbarHostState,
            )
        }
    }
}
