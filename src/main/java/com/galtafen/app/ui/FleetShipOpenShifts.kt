/*
 * Binds the ship id into a no-argument action for shifts.
 */
package com.galtafen.app.ui

fun FleetShipOpenShifts(
    selectedShipId: String,
    onOpenShifts: (String) -> Unit
): () -> Unit = {
    onOpenShifts(selectedShipId)
}
