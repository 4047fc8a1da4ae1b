/*
 * Creates a separate mutable string state initialized to "createdDesc" each time it is invoked.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object SortModeState : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("createdDesc")
}
