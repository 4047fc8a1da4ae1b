/*
 * Holds the move/copy start time as Compose state, defaulting to "09:00".
 */
package com.galtafen.app.ui

import androidx.compose.runtime.mutableStateOf

private val CalendarMoveCopyStartTimeState = mutableStateOf("09:00")
