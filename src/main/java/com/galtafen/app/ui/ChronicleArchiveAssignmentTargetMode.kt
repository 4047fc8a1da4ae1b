/*
 * Supplies a lambda that builds a new Compose text state starting at "ship_all" on each call.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.mutableStateOf

private val ChronicleArchiveAssignmentTargetMode = { mutableStateOf("ship_all") }
