/*
 * Holds the move/copy mode as Compose state, starting at "move".
 */
package com.galtafen.app.ui

import androidx.compose.runtime.mutableStateOf

private val CalendarMoveCopyModeState = mutableStateOf("move")
