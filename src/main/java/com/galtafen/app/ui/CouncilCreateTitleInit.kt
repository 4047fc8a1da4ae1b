/*
 * Creates a new Compose text state for the vote title field each time it is called.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object CouncilCreateTitleInit : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
