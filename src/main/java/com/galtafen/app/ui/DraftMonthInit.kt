/*
 * Supplies a fresh Compose string state holding the default shift month, built anew on each call.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object DraftMonthInit : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf(value = defaultShiftMonthValue())
}
