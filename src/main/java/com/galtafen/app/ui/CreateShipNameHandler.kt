/*
 * Function object that writes each new ship name into the shared Compose state holder.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class CreateShipNameHandler(private val createShipName: MutableState<String>) :
    (String) -> Unit {
    override fun invoke(name: String) {
        createShipName.value = name
    }
}
