/*
 * Returns a lambda that later passes the captured ship id to onOpenLogbook.
 */
package com.galtafen.app.ui

fun FleetShipOpenLogbook(
    selectedShipId: String,
    onOpenLogbook: (String) -> Unit
): () -> Unit = {
    onOpenLogbook(selectedShipId)
}
