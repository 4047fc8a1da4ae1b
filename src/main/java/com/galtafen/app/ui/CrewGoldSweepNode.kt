/*
 * Animates pressed content. On attach, the node collects the interaction source. Each press
 * restarts a 240 ms sweep from 0 to 1 and eases a scale toward 0.97 over 160 ms, while release or
 * cancel eases the scale back to 1. draw reads both animatables, scaling content about its centre
 * and painting a gradient band over it while the sweep is below 1.
 */
package com.galtafen.app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.node.DrawModifierNode
import kotlinx.coroutines.launch

internal class CrewGoldSweepNode(
    private val interactionSource: InteractionSource,
) : Modifier.Node(), DrawModifierNode {
    /**
     * Both start at 1, the resting value, so nothing is scaled or swept before the first press.
     */
    private val sweep = Animatable(1f)
    private val press = Animatable(1f)

    override fun onAttach() {
        coroutineScope.launch {
            interactionSource.interactions.collect { interaction ->
                when (interaction) {
                    is PressInteraction.Press -> {
                        // Each animation runs in a child coroutine so the collector keeps
                        // receiving events. A new snapTo or animateTo on the same Animatable
                        // cancels the running one, so a quick second press restarts the sweep from
                        // 0.
                        launch {
                            sweep.snapTo(0f)
                            sweep.animateTo(1f, tween(240, easing = CrewLuxe.ease))
                        }
                        launch { press.animateTo(0.97f, tween(160, easing = CrewLuxe.ease)) }
                    }
                    is PressInteraction.Release,
                    is PressInteraction.Cancel,
                        -> launch { press.animateTo(1f, tween(160, easing = CrewLuxe.ease)) }
                    else -> Unit
                }
            }
        }
    }

    override fun ContentDrawScope.draw() {
        val scale = press.value
        if (scale == 1f) {
            drawContent()
        } else {
            val center = this.center
            withTransform({ scale(scale, scale, pivot = center) }) { this@draw.drawContent() }
        }
        val progress = sweep.value
        if (progress < 1f) {
            // Band sweeps L→R and exits past the far edge (the sweep
            // ends CLEAN, it does not park at the right edge)
            val band = size.width * 0.5f
            // left runs from -band at progress 0 to the full width at 1. For example, width 200
            // gives band 100, and progress 0.5 gives left = -100 + 300 × 0.5 = 50, so the band
            // spans 50 to 150.
            val left = -band + (size.width + band) * progress
            clipRect {
                drawRect(
                    brush = Brush.horizontalGradient(
                        colors = listOf(Color.Transparent, CrewLuxe.sweepLight, Color.Transparent),
                        startX = left,
                        endX = left + band,
                    ),
                    topLeft = Offset(left, 0f),
                    size = Size(band, size.height),
                    alpha = 1f - progress * 0.5f,
                )
            }
        }
    }
}
