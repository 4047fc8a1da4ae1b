/*
 * Returns a fresh Boolean mutable state initialised to false, and no instance is shared between
 * calls.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private class IsCreateExpandedInitializer : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(value = false)
    }
}
