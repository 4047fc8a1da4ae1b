/*
 * Creates a new Compose mutable state that starts as an empty integer list each time it is
 * invoked.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object CreateTargetUserIdsInitializer : () -> MutableState<List<Int>> {
    override fun invoke(): MutableState<List<Int>> = mutableStateOf(emptyList())
}
