/*
 * Immutable template record; creator id is a nullable Int, its own id a String.
 */
package com.galtafen.app.data

data class ShiftTemplateSummary(
    val id: String = "",
    val name: String = "",
    val fleetId: String? = null,
    val shipId: String? = null,
    val createdByUserId: Int? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null
)
