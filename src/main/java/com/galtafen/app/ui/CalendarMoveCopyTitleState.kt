/*
 * Holds the title used for move/copy as Compose state, initially empty.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.mutableStateOf

private val CalendarMoveCopyTitleState = mutableStateOf("")
