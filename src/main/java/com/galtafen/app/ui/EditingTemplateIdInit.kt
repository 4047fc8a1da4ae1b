/*
 * Supplies a fresh Compose state holding an empty string, as a parameterless factory function.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object EditingTemplateIdInit : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
