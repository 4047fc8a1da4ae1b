/*
 * Holds the destination calendar ID for move/copy as Compose state, initially empty.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.mutableStateOf

private val CalendarMoveCopyTargetCalendarIdState = mutableStateOf("")
