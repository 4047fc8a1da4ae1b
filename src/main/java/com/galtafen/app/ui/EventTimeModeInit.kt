/*
 * Supplies a fresh Compose state starting at the string "time", as a parameterless factory
 * function.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object EventTimeModeInit : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("time")
}
