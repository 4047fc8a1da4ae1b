/*
 * Callable that sets the manual zoom state to the fit zoom captured at construction.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class ResetZoomAction(
    private val pageZoomFit: Float,
    private val pageZoomManual: MutableState<Float?>,
) : () -> Unit {
    override fun invoke() {
        pageZoomManual.value = pageZoomFit
    }
}
