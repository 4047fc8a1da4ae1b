/*
 * Creates a fresh state holder for the user status filter, starting at "all".
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object UserStatusFilterInitializer : Function0<MutableState<String>> {
    override fun invoke(): MutableState<String> = mutableStateOf(value = "all")
}
