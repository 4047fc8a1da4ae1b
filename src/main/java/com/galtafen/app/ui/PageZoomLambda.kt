/*
 * Places a measured child at its top-left, drawn scaled by a fixed zoom in a graphics layer, which
 * leaves its layout size unchanged.
 */
package com.galtafen.app.ui

import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.layout.Placeable

internal class PageZoomLambda(
    private val placeable: Placeable,
    private val zoom: Float,
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(layout: Placeable.PlacementScope) = layout.run {
        placeable.placeWithLayer(0, 0) {
            scaleX = zoom
            scaleY = zoom
            // Scale grows from the top-left corner rather than the default centre.
            transformOrigin = TransformOrigin(0f, 0f)
        }
    }
}
