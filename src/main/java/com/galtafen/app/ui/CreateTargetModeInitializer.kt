/*
 * Creates a new Compose mutable state that starts at "ship_all" each time it is invoked.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object CreateTargetModeInitializer : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("ship_all")
}
