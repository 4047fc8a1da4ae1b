/*
 * Inverts showServerSettings on each call, so two calls restore the original value.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class ServerSettingsToggleAction(private val showServerSettings: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showServerSettings.value = !showServerSettings.value
    }
}
