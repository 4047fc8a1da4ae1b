/*
 * Supplies a fresh Compose state holding an empty list of Int, as a parameterless factory
 * function.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object EventRecurrenceWeekdaysInit : () -> MutableState<List<Int>> {
    override fun invoke(): MutableState<List<Int>> = mutableStateOf(emptyList<Int>())
}
