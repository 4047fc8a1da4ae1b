/*
 * Creates a new Compose string state whose value starts as an empty string.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object FleetNameInit : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
