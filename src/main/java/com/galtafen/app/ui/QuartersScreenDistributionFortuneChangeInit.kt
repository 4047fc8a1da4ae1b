/*
 * Creates a fresh MutableState starting as an empty string, and a new holder on every call.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object QuartersScreenDistributionFortuneChangeInit : () -> MutableState<String> {
    override fun invoke() = mutableStateOf("")
}
