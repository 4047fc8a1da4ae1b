/*
 * Creates the selected-tab state, starting at "Users", which must match an AdminConsoleTab
 * constant name.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object SelectedTabInitializer : Function0<MutableState<String>> {
    override fun invoke(): MutableState<String> = mutableStateOf(value = "Users")
}
