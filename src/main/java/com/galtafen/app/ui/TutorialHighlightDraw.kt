/*
 * Draws a translucent navy scrim over the canvas and, given a highlight Rect, clears a rounded
 * window there, framed by a gold border and a fainter ring, both faded by pulse.
 */
package com.galtafen.app.ui

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

internal class TutorialHighlightDraw(
    private val local: Rect?,
    private val pulse: Float
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) = with(drawScope) {
        // Drawn first so the later Clear blend has scrim pixels to erase.
        drawScope.drawRect(TutNavy.copy(alpha = .62f))
        // With a null Rect only the scrim is drawn.
        if (local != null) {
            // The hole and the gold border share one corner radius so their curves coincide.
            val r = CornerRadius(10.dp.toPx())
            // Cut a transparent hole over the highlighted element
            drawScope.drawRoundRect(
                color = Color.Transparent,
                topLeft = local.topLeft,
                size = Size(local.width, local.height),
                cornerRadius = r,
                blendMode = BlendMode.Clear
            )
            // Pulse sets the border alpha directly and the outer ring's at 0.35 of it: pulse 0.5
            // gives 0.5 and 0.175.
            drawScope.drawRoundRect(
                color = TutGold.copy(alpha = pulse),
                topLeft = local.topLeft,
                size = Size(local.width, local.height),
                cornerRadius = r,
                style = Stroke(width = 3.dp.toPx())
            )
            // Soft outer ring, 4dp outside the highlight on every side
            drawScope.drawRoundRect(
                color = TutGoldSoft.copy(alpha = .35f * pulse),
                topLeft = local.topLeft - Offset(4.dp.toPx(), 4.dp.toPx()),
                size = Size(
                    local.width + 8.dp.toPx(),
                    local.height + 8.dp.toPx()
                ),
                cornerRadius = CornerRadius(14.dp.toPx()),
                style = Stroke(width = 2.dp.toPx())
            )
        }
    }
}
