/*
 * Holds the new tag's color as Compose state, starting from a fixed hex string.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.mutableStateOf

private val CalendarNewTagColorState = mutableStateOf("#3b82f6")
