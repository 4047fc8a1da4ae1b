/*
 * Each call yields new tab state starting on "rules", the rules-tab value.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ShiftSettingsActiveTab : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("rules")
}
