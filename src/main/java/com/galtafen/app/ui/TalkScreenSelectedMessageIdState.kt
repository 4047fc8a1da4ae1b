/*
 * Each invocation returns a new Compose String state holder whose initial value is empty.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class TalkScreenSelectedMessageIdState : () -> MutableState<String> {
	override fun invoke(): MutableState<String> {
	    return mutableStateOf("")
	}
}
