/*
 * Factory whose every call returns a new MutableState holding an empty password, so callers must
 * keep it.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object LoginScreenPasswordState : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
