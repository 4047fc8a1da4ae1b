/*
 * Marks one principle as active by writing its id into shared Compose state.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.ShipPrincipleEntry

internal class SetActivePrincipleAction(
    private val principle: ShipPrincipleEntry,
    private val activePrincipleState: MutableState<String?>
) {
    operator fun invoke() {
        // Replacing the value makes composables that read this state recompose.
        activePrincipleState.value = principle.id
    }
}
