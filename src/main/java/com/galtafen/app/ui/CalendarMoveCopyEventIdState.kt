/*
 * Holds the ID of the event being moved or copied as Compose state, initially empty.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.mutableStateOf

private val CalendarMoveCopyEventIdState = mutableStateOf("")
