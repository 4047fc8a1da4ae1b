/*
 * Immutable tag record tied to a system by systemId, with a default hex color.
 */
package com.galtafen.app.data

data class ShiftTag(
    val id: String = "",
    val systemId: String = "",
    val name: String = "",
    val color: String = "#808080",
    val createdAt: String? = null,
    val updatedAt: String? = null
)
