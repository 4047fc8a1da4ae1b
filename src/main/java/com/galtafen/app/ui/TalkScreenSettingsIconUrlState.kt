/*
 * Invoking it yields a separate Compose String state that starts empty, so each caller holds its
 * own instance.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class TalkScreenSettingsIconUrlState : () -> MutableState<String> {
	override fun invoke(): MutableState<String> {
	    return mutableStateOf("")
	}
}
