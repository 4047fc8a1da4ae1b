/*
 * Supplies the starting assignment start-time state, a new mutable state holding the string
 * "09:00" each call.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import kotlin.jvm.functions.Function0

internal object AssignmentStartInitializer : Function0<MutableState<String>> {
  override fun invoke(): MutableState<String> = mutableStateOf(value = "09:00")
}
