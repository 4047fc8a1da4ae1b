/*
 * Each invocation returns a new Compose Boolean state that starts true, not false.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class TalkScreenSettingsNotificationsEnabledState : () -> MutableState<Boolean> {
	override fun invoke(): MutableState<Boolean> {
	    return mutableStateOf(true)
	}
}
