/*
 * Resets page zoom to exactly 1.0, meaning actual size.
 */
package com.galtafen.app.ui

 /** リセット: 等倍へ */
class ResetZoomToActualSize(
    private val setPageZoom: (Float) -> Unit
) : () -> Unit {
    override fun invoke() { setPageZoom(1.0f) }
}
