package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Each call gives a fresh state starting at the "pinned-latest" sort mode.
 */
internal object HomeScreenTalkSortMode : Function0<MutableState<String>> {
    override fun invoke(): MutableState<String> = mutableStateOf("pinned-latest")
}
