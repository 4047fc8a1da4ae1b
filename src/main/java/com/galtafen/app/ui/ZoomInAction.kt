/*
 * Callable that raises the page zoom by 0.1 from the captured value, so 1.0 becomes 1.1.
 */
package com.galtafen.app.ui

internal class ZoomInAction(
    private val setPageZoom: (Float) -> Unit,
    private val pageZoom: Float,
) : () -> Unit {
    override fun invoke() {
        setPageZoom(pageZoom + 0.1f)
    }
}
