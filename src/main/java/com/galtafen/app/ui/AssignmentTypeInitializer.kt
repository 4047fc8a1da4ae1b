/*
 * Supplies the starting assignment-type state, "regular", which is the one type the shift list
 * shows without a chip.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import kotlin.jvm.functions.Function0

internal object AssignmentTypeInitializer : Function0<MutableState<String>> {
  override fun invoke(): MutableState<String> = mutableStateOf(value = "regular")
}
