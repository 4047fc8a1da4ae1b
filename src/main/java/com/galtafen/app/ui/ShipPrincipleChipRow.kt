/*
 * Draws one filter chip per pending oath; a chip is shown as selected when its id matches the
 * shared active id, and clicking it makes it the active one.
 */
package com.galtafen.app.ui

import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.ShipPrinciplesPayload

@Composable
internal fun ShipPrincipleChipRow(
    payload: ShipPrinciplesPayload,
    activePrincipleId: MutableState<String?>
) {
    // An empty pendingOaths list draws no chips; if two entries share an id, both are highlighted
    // together.
    payload.pendingOaths.forEach { principle ->
        FilterChip(
            selected = activePrincipleId.value == principle.id,
            onClick = { ShipPrincipleChipOnClick(principle, activePrincipleId) },
            label = { ShipPrincipleChipLabel(principle) }
        )
    }
}
