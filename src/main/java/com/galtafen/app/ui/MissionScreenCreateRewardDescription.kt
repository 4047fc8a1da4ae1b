/*
 * Builds a fresh, initially empty Compose string state per call, so each caller gets a distinct
 * holder.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object MissionScreenCreateRewardDescription : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
