/*
 * Returns a new observable string state set to "1" on each call; callers must keep the instance.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

fun councilMaxSelectionsState(): MutableState<String> {
    return mutableStateOf("1")
}
