/*
 * Each call creates a new mutable Compose string state for the fleet name.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object HomeScreenFleetName : Function0<MutableState<String>> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
