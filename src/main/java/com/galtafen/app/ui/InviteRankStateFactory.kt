package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

// Invites default to the trainee rank.
internal object InviteRankStateFactory : () -> MutableState<String> {
    /**
     * Each call returns a separate state holding the trainee rank.
     */
    override fun invoke(): MutableState<String> = mutableStateOf("trainee")
}
