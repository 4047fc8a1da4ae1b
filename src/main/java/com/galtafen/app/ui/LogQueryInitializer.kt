/*
 * Creates a fresh state holder for the log search query, starting empty.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object LogQueryInitializer : Function0<MutableState<String>> {
    override fun invoke(): MutableState<String> = mutableStateOf(value = "")
}
