/*
 * Supplies a lambda that builds a new Compose text state starting at "1" on each call.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.mutableStateOf

private val ChronicleArchiveAssignmentRecurrenceInterval = { mutableStateOf("1") }
