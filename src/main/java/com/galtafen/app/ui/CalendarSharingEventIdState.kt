/*
 * Holds the ID of the event being shared as Compose state, initially empty.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.mutableStateOf

private val CalendarSharingEventIdState = mutableStateOf("")
