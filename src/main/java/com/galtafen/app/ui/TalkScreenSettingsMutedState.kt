/*
 * Returns a separate observable Boolean state, starting false, on each invocation of the function.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class TalkScreenSettingsMutedState : () -> MutableState<Boolean> {
	override fun invoke(): MutableState<Boolean> {
	    return mutableStateOf(false)
	}
}
