/*
 * Returns a newly created Compose String state, starting empty, on every call.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class TalkScreenShishiPromptState : () -> MutableState<String> {
	override fun invoke(): MutableState<String> {
	    return mutableStateOf("")
	}
}
