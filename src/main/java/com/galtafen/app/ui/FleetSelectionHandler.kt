/*
 * A callback that writes the chosen fleet id into shared Compose state, so composables reading it
 * recompose.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class FleetSelectionHandler(
    private val selectedNotificationFleetId: MutableState<String>
) : (String) -> Unit {
    override fun invoke(fleetId: String) {
        selectedNotificationFleetId.value = fleetId
    }
}
