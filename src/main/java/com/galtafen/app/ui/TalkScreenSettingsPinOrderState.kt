/*
 * Each call creates a Compose String state holding the text "0" rather than a number.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class TalkScreenSettingsPinOrderState : () -> MutableState<String> {
	override fun invoke(): MutableState<String> {
	    return mutableStateOf("0")
	}
}
