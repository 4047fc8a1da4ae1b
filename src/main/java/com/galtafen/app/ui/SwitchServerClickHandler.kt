/*
 * Click handler that passes the server URL held at click time to the switch callback.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class SwitchServerClickHandler(
    private val onSwitchServer: (String) -> Unit,
    private val serverUrl: MutableState<String>,
) : () -> Unit {
    override fun invoke() { onSwitchServer(serverUrl.value) }
}
