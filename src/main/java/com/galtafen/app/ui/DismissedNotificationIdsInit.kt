/*
 * Creates a new Compose state whose value starts as an empty set of strings.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object DismissedNotificationIdsInit : () -> MutableState<Set<String>> {
    override fun invoke(): MutableState<Set<String>> = mutableStateOf(setOf())
}
