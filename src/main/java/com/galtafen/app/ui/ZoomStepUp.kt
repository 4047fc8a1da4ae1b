/*
 * Passes the captured zoom plus 0.1 to setZoom, e.g. 1.0 gives 1.1.
 */
package com.galtafen.app.ui

internal class ZoomStepUp(private val setZoom: (Float) -> Unit, private val zoom: Float) : () -> Unit {
    override fun invoke(): Unit = setZoom(zoom + 0.1f)
}
