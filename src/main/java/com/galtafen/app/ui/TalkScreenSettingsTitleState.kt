/*
 * Produces a fresh Compose String state, initially empty, each time the function is invoked.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class TalkScreenSettingsTitleState : () -> MutableState<String> {
	override fun invoke(): MutableState<String> {
	    return mutableStateOf("")
	}
}
