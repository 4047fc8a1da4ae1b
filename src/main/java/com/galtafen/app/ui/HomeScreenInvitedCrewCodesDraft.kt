/*
 * Each call creates a new mutable Compose string state for the invited crew codes draft.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object HomeScreenInvitedCrewCodesDraft : Function0<MutableState<String>> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
