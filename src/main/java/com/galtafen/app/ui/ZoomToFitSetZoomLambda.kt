/*
 * Sets the manual zoom from a requested value, clamped between minZoom and 2.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class ZoomToFitSetZoomLambda(
    private val minZoom: Float,
    private val manualZoom: MutableState<Float?>,
) : (Float) -> Unit {

    override fun invoke(value: Float) {
        manualZoom.value = value.coerceIn(minZoom, 2f)
    }
}
