/*
 * Turns pinches of two or more fingers into a manual zoom level held in shared state, clamped
 * between minZoom and 2. Each gesture lasts until every finger lifts. Only the events that change
 * the zoom are consumed, so other handlers still receive one-finger input.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.zoomToFitGestures(
    fitZoom: Float,
    minZoom: Float,
    manualZoom: MutableState<Float?>,
    savedZoom: MutableState<Float?>,
) {
    awaitEachGesture {
        // The gesture starts even if a child already consumed the first down.
        awaitFirstDown(requireUnconsumed = false)
        do {
            val event = awaitPointerEvent()
            val pointerCount = event.changes.count { it.pressed }
            if (pointerCount >= 2) {
                val zoomChange = event.calculateZoom()
                if (zoomChange != 1f) {
                    // Start from the manual zoom, else the saved zoom, else the fitting zoom.
                    val current = manualZoom.value
                        ?: savedZoom.value
                        ?: fitZoom
                    // Example: a current zoom of 1.5 times a spread of 1.6 gives 2.4, which is
                    // clamped to 2.
                    manualZoom.value = (current * zoomChange).coerceIn(minZoom, 2f)
                    event.changes.forEach { it.consume() }
                }
            }
        } while (event.changes.any { it.pressed })
    }
}
