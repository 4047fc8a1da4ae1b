/*
 * Holds a fleet's id, name and owner id after a rename, each defaulting to empty or zero.
 */
package com.galtafen.app.data

data class RenameFleetResponse(
    val id: String = "",
    val name: String = "",
    val ownerId: Int = 0,
)
