/*
 * Forwards each new text value into the shared renameShipName state as a (String) -> Unit
 * callback.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class RenameShipNameCallback(
    private val renameShipName: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        renameShipName.value = it
    }
}
