package com.galtafen.app.ui

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

/**
 * One pinching or spreading gesture of two or more fingers, reported as a zoom factor
 * (above 1 growing, below 1 shrinking). While at least two fingers are down, the changes
 * are consumed on the Initial pass, before the children see them. Ends when the last
 * finger is lifted.
 */
internal suspend fun AwaitPointerEventScope.pagePinch(onZoomBy: (Float) -> Unit) {
    // The Initial pass lets this parent see touches before its children do.
    awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
    do {
        val event = awaitPointerEvent(PointerEventPass.Initial)
        // With one finger the changes go untouched to the children.
        if (event.changes.count { it.pressed } >= 2) {
            val zoomChange = event.calculateZoom()
            // A factor of exactly 1 is not reported.
            if (zoomChange != 1f) onZoomBy(zoomChange)
            // Consumed even at factor 1, so children do not scroll while two fingers are down.
            event.changes.forEach { it.consume() }
        }
    } while (event.changes.any { it.pressed })
}
