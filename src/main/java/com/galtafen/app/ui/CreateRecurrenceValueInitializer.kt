/*
 * Creates a new Compose mutable state that starts at "1" each time it is invoked.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object CreateRecurrenceValueInitializer : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("1")
}
