/*
 * Flips the shared server-settings flag on each call, so successive calls alternate its value.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class ServerSettingsToggle(
    private val showServerSettings: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showServerSettings.value = !showServerSettings.value
    }
}
