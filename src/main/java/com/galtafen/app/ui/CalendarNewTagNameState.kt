/*
 * Holds the name typed for a new tag as Compose state, initially empty.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.mutableStateOf

private val CalendarNewTagNameState = mutableStateOf("")
