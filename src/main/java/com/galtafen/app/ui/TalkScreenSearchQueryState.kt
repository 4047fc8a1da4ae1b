/*
 * Creates a fresh observable Compose text state, starting empty, on every invocation.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class TalkScreenSearchQueryState : () -> MutableState<String> {
	override fun invoke(): MutableState<String> {
	    return mutableStateOf("")
	}
}
