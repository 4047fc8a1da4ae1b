/*
 * Supplies a lambda that builds a new Compose text state starting empty on each call.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.mutableStateOf

private val ChronicleArchiveCompletedAtInput = { mutableStateOf("") }
