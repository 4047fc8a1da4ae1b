/*
 * Identifies a ship by id and name, both empty by default.
 */
package com.galtafen.app.data

data class LateReportShip(
    val id: String = "",
    val name: String = "",
)
