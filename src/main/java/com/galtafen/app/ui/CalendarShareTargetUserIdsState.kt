/*
 * Holds the integer user IDs picked as share targets as Compose state, starting empty.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.mutableStateOf

private val CalendarShareTargetUserIdsState = mutableStateOf(emptyList<Int>())
