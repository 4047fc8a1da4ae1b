/*
 * Converts a Rect's top-left corner to an integer offset, truncating fractions toward zero, e.g.
 * 12.7 becomes 12.
 */
package com.galtafen.app.ui

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

internal class TutorialHighlightOffset(private val local: Rect) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        return IntOffset(local.left.toInt(), local.top.toInt())
    }
}
