/*
 * Click handler that sets the manual zoom to the captured fit zoom.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class ZoomSetFit(private val fitZoom: Float, private val manualZoom: MutableState<Float?>) : () -> Unit {
    override fun invoke() {
        manualZoom.value = fitZoom
    }
}
