/*
 * Supplies a fresh observable Compose state for a nullable string, starting at null on every call.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class ShiftDetailEditingShiftId : Function0<MutableState<String?>> {
    override fun invoke(): MutableState<String?> = mutableStateOf<String?>(null)
}
