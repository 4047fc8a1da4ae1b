/*
 * Gives a vertical-only offset that reads the animated Int state on every call, so position tracks
 * the animation.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

internal class TutorialBubbleOffset(private val animatedYDelegate: State<Int>) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        return IntOffset(0, animatedYDelegate.value)
    }
}
