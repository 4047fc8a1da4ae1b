/*
 * Pairs a fleet id with its name, both defaulting to empty strings.
 */
package com.galtafen.app.data

data class LateReportFleet(
    val id: String = "",
    val name: String = ""
)
