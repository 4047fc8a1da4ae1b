/*
 * Factory whose every call returns a new MutableState holding an empty username.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object LoginScreenUsernameState : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
