/*
 * Creates a new Compose text state for the vote deadline field each time it is called.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object CouncilCreateDeadlineInit : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
