/*
 * Measures its child at its natural size, reports that size times the zoom, and draws the child
 * scaled from the top-left, so parents lay out the zoomed size.
 */
package com.galtafen.app.ui

import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints

private class ZoomToFitLayoutLambda(
    private val zoom: Float,
) : (MeasureScope, Measurable, Constraints) -> MeasureResult {

    override fun invoke(
        measureScope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        // Empty Constraints() drop the incoming bounds and let the child pick its own size.
        val measured = measurable.measure(Constraints())
        // Example: a 300×200 child at zoom 0.5 reports 150×100, truncated and kept at least 1.
        return measureScope.layout(
            (measured.width * zoom).toInt().coerceAtLeast(1),
            (measured.height * zoom).toInt().coerceAtLeast(1),
        ) {
            measured.placeWithLayer(0, 0) {
                scaleX = zoom
                scaleY = zoom
                transformOrigin = TransformOrigin(0f, 0f)
            }
        }
    }
}
