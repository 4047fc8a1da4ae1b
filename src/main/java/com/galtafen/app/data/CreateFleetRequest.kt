/*
 * Pairs a required name with invited crew codes, empty when omitted.
 */
package com.galtafen.app.data

data class CreateFleetRequest(
    val name: String,
    val invitedCrewCodes: List<String> = emptyList()
)
