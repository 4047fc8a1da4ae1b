/*
 * Staggers item entry by waiting 45 ms per index, capped at index 8 (360 ms), then marking the
 * item appeared.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun animateFavoriteAppear(index: Int, appearedDelegate: MutableState<Boolean>) {
    delay(45L * index.coerceAtMost(8))
    appearedDelegate.value = true
}
