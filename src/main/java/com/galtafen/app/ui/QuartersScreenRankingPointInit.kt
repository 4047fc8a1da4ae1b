/*
 * Creates a fresh MutableState whose starting value is "fortune", and a new holder on every call.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object QuartersScreenRankingPointInit : () -> MutableState<String> {
    override fun invoke() = mutableStateOf(value = "fortune")
}
