/*
 * Holds the move/copy time mode as Compose state, starting at "time".
 */
package com.galtafen.app.ui

import androidx.compose.runtime.mutableStateOf

private val CalendarMoveCopyTimeModeState = mutableStateOf("time")
