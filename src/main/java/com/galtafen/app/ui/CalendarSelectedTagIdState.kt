/*
 * Holds the selected tag ID as Compose state, starting as an empty string.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.mutableStateOf

private val CalendarSelectedTagIdState = mutableStateOf("")
