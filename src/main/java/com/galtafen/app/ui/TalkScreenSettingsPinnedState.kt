/*
 * Invoking it returns a new Compose Boolean state that starts false.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class TalkScreenSettingsPinnedState : () -> MutableState<Boolean> {
	override fun invoke(): MutableState<Boolean> {
	    return mutableStateOf(false)
	}
}
