/*
 * Supplies a new Compose String state seeded with "22:00" every time it is invoked.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class TalkScreenSettingsMuteDailyStartState : () -> MutableState<String> {
	override fun invoke(): MutableState<String> {
	    return mutableStateOf("22:00")
	}
}
