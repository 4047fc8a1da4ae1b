/*
 * Holds the move/copy end time as Compose state, defaulting to "10:00".
 */
package com.galtafen.app.ui

import androidx.compose.runtime.mutableStateOf

private val CalendarMoveCopyEndTimeState = mutableStateOf("10:00")
