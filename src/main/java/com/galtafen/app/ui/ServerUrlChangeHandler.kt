/*
 * Writes each new text field value into the shared server URL state.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class ServerUrlChangeHandler(
    private val serverUrl: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) { serverUrl.value = it }
}
