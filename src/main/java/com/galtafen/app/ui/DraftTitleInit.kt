/*
 * Supplies a new Compose string state that starts empty, one per call, for a draft title.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object DraftTitleInit : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf(value = "")
}
