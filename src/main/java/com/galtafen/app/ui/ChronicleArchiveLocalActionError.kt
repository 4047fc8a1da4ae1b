/*
 * Supplies a lambda that builds a new nullable Compose text state starting null on each call.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.mutableStateOf

private val ChronicleArchiveLocalActionError = { mutableStateOf<String?>(null) }
