/*
 * Each call returns a new string state pre-filled with a fixed default title instead of empty.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object TalkScreenNoteTitleState : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("ノート")
    }

}
