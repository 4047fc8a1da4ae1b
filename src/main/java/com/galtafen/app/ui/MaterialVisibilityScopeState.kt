/*
 * Creates a new mutable string state starting at "ship" on each call, so every holder gets its own
 * copy.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object MaterialVisibilityScopeState : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("ship")
}
