/*
 * Supplies a new Compose state that starts as an empty set of dismissed notification ids each time
 * it is invoked.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class FleetDismissedNotificationIdsState : () -> MutableState<Set<String>> {
    override fun invoke(): MutableState<Set<String>> {
        return mutableStateOf(emptySet<String>())
    }
}
