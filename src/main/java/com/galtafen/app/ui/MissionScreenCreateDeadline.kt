/*
 * Creates a new Compose string state, starting empty, each time it is invoked.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object MissionScreenCreateDeadline : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
