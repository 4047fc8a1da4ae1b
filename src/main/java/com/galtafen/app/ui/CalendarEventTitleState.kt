/*
 * Holds the calendar event title as Compose state, starting empty.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.mutableStateOf

private val CalendarEventTitleState = mutableStateOf("")
