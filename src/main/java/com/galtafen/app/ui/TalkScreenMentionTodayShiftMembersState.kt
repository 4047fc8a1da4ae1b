/*
 * Creates a fresh mutable Boolean state, initially false, on every invoke for its caller.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object TalkScreenMentionTodayShiftMembersState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }

}
