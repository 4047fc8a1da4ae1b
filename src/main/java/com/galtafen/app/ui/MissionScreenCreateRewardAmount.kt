/*
 * Each invocation yields its own Compose string state, with an empty string as the starting value.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object MissionScreenCreateRewardAmount : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
