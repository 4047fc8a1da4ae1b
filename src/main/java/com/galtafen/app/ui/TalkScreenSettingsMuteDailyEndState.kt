/*
 * Each call builds a new Compose String state holding "07:00", so later writes affect only that
 * instance.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class TalkScreenSettingsMuteDailyEndState : () -> MutableState<String> {
	override fun invoke(): MutableState<String> {
	    return mutableStateOf("07:00")
	}
}
