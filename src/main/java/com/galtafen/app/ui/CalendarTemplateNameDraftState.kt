/*
 * Holds the template name being drafted as Compose state, initially empty.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.mutableStateOf

private val CalendarTemplateNameDraftState = mutableStateOf("")
