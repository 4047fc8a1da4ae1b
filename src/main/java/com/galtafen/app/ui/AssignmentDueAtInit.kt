/*
 * Each call builds a new observable Compose text state that starts with no text.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object AssignmentDueAtInit : Function0<MutableState<String>> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
