/*
 * Each call builds a new observable Compose boolean state that starts as false.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object AssignmentComposerOpenInit : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
