/*
 * Supplies a fresh Compose state starting at "10:00", as a factory that is private to this file.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object EndTimeInit : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("10:00")
}
