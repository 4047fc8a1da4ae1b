/*
 * Gives a renamed ship's id and name, both defaulting to empty strings.
 */
package com.galtafen.app.data

data class RenamedShipSummary(
    val id: String = "",
    val name: String = "",
)
