/*
 * Passes the captured zoom minus 0.1 to setZoom, e.g. 1.0 gives 0.9.
 */
package com.galtafen.app.ui

internal class ZoomStepDown(private val setZoom: (Float) -> Unit, private val zoom: Float) : () -> Unit {
    override fun invoke(): Unit = setZoom(zoom - 0.1f)
}
