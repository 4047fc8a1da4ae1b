/*
 * Produces a new observable Compose Boolean state, initially false, whenever it is invoked as a
 * function.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class TalkScreenSettingsHighlightMentionsOnlyState : () -> MutableState<Boolean> {
	override fun invoke(): MutableState<Boolean> {
	    return mutableStateOf(false)
	}
}
