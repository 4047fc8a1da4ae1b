/*
 * Wraps a renamed ship's summary, which defaults to an empty summary.
 */
package com.galtafen.app.data

data class RenameShipResponse(
    val ship: RenamedShipSummary = RenamedShipSummary(),
)
