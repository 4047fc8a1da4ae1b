/*
 * Response wrapper holding one ship summary, which defaults to an empty summary.
 */
package com.galtafen.app.data

data class CreatedShipResponse(
    val ship: CreatedShipSummary = CreatedShipSummary(),
)
