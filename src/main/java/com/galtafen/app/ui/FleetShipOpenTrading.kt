/*
 * Returns a lambda that later passes the captured ship id to onOpenTrading.
 */
package com.galtafen.app.ui

fun FleetShipOpenTrading(
    selectedShipId: String,
    onOpenTrading: (String) -> Unit
): () -> Unit = {
    onOpenTrading(selectedShipId)
}
