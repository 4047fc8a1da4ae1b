/*
 * Each call creates a new state starting at false; nothing here remembers it across
 * recompositions.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ShowZoomToolsState {
    operator fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
