/*
 * Selects a principle by writing its id into the shared state that the chips compare against to
 * show which one is highlighted.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.ShipPrincipleEntry

internal fun ShipPrincipleChipOnClick(principle: ShipPrincipleEntry, activePrincipleId: MutableState<String?>) {
    activePrincipleId.value = principle.id
}
