/*
 * Graphics-layer block that reads both float states on every call, applying one scale to both axes
 * and the other value as alpha.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class FavoriteCelebrationGraphicsLayer(
    private val scaleDelegate: State<Float>,
    private val alphaDelegate: State<Float>,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        val s = scaleDelegate.value
        scope.scaleX = s
        scope.scaleY = s
        scope.alpha = alphaDelegate.value
    }
}
