/*
 * Each call returns a new mutable string state that starts empty.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object LateReportDelayReasonTextInit : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
