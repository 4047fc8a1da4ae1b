/*
 * Supplies a fresh nullable string state that starts at null, the same value imagePickerUpload
 * uses to clear feedback.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object PickerFeedbackInit : () -> MutableState<String?> {
    override fun invoke(): MutableState<String?> = mutableStateOf(null)
}
