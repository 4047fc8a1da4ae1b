/*
 * Creates a new Compose string state for the invited crew codes draft, starting empty.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object InvitedCrewCodesDraftInit : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
