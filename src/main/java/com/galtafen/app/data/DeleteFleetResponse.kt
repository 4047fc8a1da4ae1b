/*
 * Reply to a fleet deletion, holding the fleet id and a nullable deletion time string.
 */
package com.galtafen.app.data

data class DeleteFleetResponse(
    val id: String = "",
    val deletedAt: String? = null
)
