/*
 * Holds the move/copy end date as Compose state, starting as an empty string.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.mutableStateOf

private val CalendarMoveCopyEndDateState = mutableStateOf("")
