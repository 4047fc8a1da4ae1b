/*
 * Pairs a required flag with a count, defaulting to false and 0.
 */
package com.galtafen.app.data

data class ShipPrinciplesGate(
    val required: Boolean = false,
    val count: Int = 0
)
