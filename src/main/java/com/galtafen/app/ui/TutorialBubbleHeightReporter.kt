/*
 * Stores each reported size's height in a shared Int state, discarding the width.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntSize

internal class TutorialBubbleHeightReporter(private val bubbleHeightDelegate: MutableIntState) : (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        bubbleHeightDelegate.intValue = size.height
    }
}
