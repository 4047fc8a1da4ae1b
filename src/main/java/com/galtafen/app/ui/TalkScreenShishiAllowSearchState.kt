/*
 * Each invocation makes a new observable Boolean state whose initial value is false.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class TalkScreenShishiAllowSearchState : () -> MutableState<Boolean> {
	override fun invoke(): MutableState<Boolean> {
	    return mutableStateOf(false)
	}
}
