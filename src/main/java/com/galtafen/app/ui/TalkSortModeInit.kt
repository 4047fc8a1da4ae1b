/*
 * Creates a new Compose string state whose initial sort mode is "pinned-latest".
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object TalkSortModeInit : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("pinned-latest")
}
