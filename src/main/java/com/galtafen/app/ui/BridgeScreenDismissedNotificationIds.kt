/*
 * Each call returns a new Compose state holding an empty set of dismissed notification ids.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object BridgeScreenDismissedNotificationIds : Function0<MutableState<Set<String>>> {
    override fun invoke(): MutableState<Set<String>> {
        return mutableStateOf(emptySet())
    }
}
