package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

// The settings screen opens on the rules tab.
private val activeTabOf: () -> MutableState<String> = { mutableStateOf("rules") }
