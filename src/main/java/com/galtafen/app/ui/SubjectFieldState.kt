/*
 * Supplies a fresh Compose state holder for the subject field, starting empty.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object SubjectFieldState : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
