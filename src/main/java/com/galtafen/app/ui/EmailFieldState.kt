/*
 * Supplies a fresh Compose state holder for the email field, starting empty.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object EmailFieldState : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
