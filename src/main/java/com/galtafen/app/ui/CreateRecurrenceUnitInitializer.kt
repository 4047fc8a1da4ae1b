/*
 * Creates a new Compose mutable state that starts at "months" each time it is invoked.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object CreateRecurrenceUnitInitializer : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("months")
}
