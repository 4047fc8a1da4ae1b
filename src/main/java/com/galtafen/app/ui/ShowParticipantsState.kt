package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** Initial state for whether an event row shows its participants; starts collapsed. */
internal val ShowParticipantsState: () -> MutableState<Boolean> = { mutableStateOf(false) }
