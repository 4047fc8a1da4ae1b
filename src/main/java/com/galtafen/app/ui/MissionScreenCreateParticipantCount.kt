/*
 * Returns a new Compose string state on each call, prefilled with "1" rather than left empty.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object MissionScreenCreateParticipantCount : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("1")
}
