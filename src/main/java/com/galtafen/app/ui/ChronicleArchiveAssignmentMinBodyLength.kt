/*
 * Supplies a lambda that builds a new Compose text state starting at "200" on each call.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.mutableStateOf

private val ChronicleArchiveAssignmentMinBodyLength = { mutableStateOf("200") }
