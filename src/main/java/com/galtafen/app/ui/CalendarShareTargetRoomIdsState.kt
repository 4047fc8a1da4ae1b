/*
 * Holds the room IDs picked as share targets as Compose state, starting as an empty list.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.mutableStateOf

private val CalendarShareTargetRoomIdsState = mutableStateOf(emptyList<String>())
