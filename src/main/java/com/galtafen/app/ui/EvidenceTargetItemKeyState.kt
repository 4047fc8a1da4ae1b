/*
 * Each call creates a separate Compose MutableState<String> holder, starting from an empty string.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object EvidenceTargetItemKeyState : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
