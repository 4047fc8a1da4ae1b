/*
 * Supplies the starting assignment end-time state, a new mutable state holding the string "18:00".
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import kotlin.jvm.functions.Function0

internal object AssignmentEndInitializer : Function0<MutableState<String>> {
  override fun invoke(): MutableState<String> = mutableStateOf(value = "18:00")
}
