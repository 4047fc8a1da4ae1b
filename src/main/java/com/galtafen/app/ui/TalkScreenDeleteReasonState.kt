/*
 * Each call returns a new mutable string state starting empty, so callers get separate holders.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object TalkScreenDeleteReasonState : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }

}
