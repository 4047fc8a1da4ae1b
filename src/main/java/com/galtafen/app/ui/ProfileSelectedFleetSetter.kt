/*
 * Same setter pattern for the selected notification fleet id: each call overwrites the
 * MutableState with the string it receives.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class ProfileSelectedFleetSetter(
    private val selectedNotificationFleetId: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        selectedNotificationFleetId.value = it
    }
}
