/*
 * Supplies a lambda that builds a new Compose boolean state starting false on each call.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.mutableStateOf

private val ChronicleArchiveAssignmentRequireCompletedAt = { mutableStateOf(false) }
