/*
 * Creates a new Compose text state for vote options, pre-filled with two presets, one per line.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object CouncilCreateOptionsInit : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("賛成\n反対")
}
