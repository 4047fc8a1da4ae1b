/*
 * Creates a new Compose string state on each call, with "other" as its initial value.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object MissionScreenCreateRewardType : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("other")
}
