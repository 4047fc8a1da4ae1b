/*
 * Each call builds a new mutable string state whose initial value is "all", independent of earlier
 * calls.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object SubmissionModeFilterState : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("all")
}
