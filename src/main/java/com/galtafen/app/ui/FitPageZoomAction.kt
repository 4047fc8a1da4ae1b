/*
 * Fits the page zoom to the measured content extent. If nothing can be measured, it falls back to
 * the fit zoom capped at 1 and shows a snackbar. Otherwise it scales the current zoom by the ratio
 * of content to viewport and then scrolls the page to the top.
 */
package com.galtafen.app.ui

import androidx.compose.material3.SnackbarHostState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class FitPageZoomAction(
    private val pageZoomFit: Float,
    private val setPageZoom: (Float) -> Unit,
    private val scope: CoroutineScope,
    private val pageZoom: Float,
    private val snackbarHostState: SnackbarHostState,
) : () -> Unit {
    override fun invoke() {
        // The fit zoom, never above 1: a fit of 1.4 gives 1.0, and a fit of 0.8 stays 0.8.
        val floor = pageZoomFit.coerceAtMost(1f)
        val measured = CrewPageExtent.measure()
        if (measured == null) {
            setPageZoom(floor)
            scope.launch { showFitSnackbar(snackbarHostState) }
            return
        }
        // For example, a viewport of 1000, content of 500, zoom 1.0 and floor 1.0 give a raw value
        // of 0.5, which is raised to 0.6.
        val (viewportPx, contentPx) = measured
        // Scale to the measured extent, capped at the fit zoom and kept above 60% of it.
        val fitted = (contentPx * pageZoom / viewportPx).let { raw ->
            if (raw >= floor) floor else maxOf(raw, floor * 0.6f)
        }
        setPageZoom(fitted)
        scope.launch { scrollCurrentPageToTop() }
    }
}
