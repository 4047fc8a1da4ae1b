/*
 * Returns a newly created Compose string state, starting as an empty string.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object WarningScreenShipIdState : Function0<MutableState<String>> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
