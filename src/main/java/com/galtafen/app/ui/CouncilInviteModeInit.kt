/*
 * Creates a new Compose state for the invite mode, starting as "manual", on each call.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object CouncilInviteModeInit : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("manual")
}
