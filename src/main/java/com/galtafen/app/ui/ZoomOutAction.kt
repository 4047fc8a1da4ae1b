/*
 * Sets the zoom captured at construction minus 0.1, so 1.0 becomes 0.9.
 */
package com.galtafen.app.ui

class ZoomOutAction(
    private val setPageZoom: (Float) -> Unit,
    private val pageZoom: Float
) : () -> Unit {
    override fun invoke() { setPageZoom(pageZoom - 0.1f) }
}
