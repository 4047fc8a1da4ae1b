/*
 * Binds the ship id into a no-argument action for the almanac.
 */
package com.galtafen.app.ui

fun FleetShipOpenAlmanac(
    selectedShipId: String,
    onOpenAlmanac: (String) -> Unit
): () -> Unit = {
    onOpenAlmanac(selectedShipId)
}
