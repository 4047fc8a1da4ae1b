/*
 * One employee on the shift roster, with attributes, a sort position and display colours.
 */
package com.galtafen.app.data

/**
 * color defaults to a hex colour string, while userId, textColor and both timestamps stay null
 * unless set.
 */
data class ShiftEmployee(
    val id: String = "",
    val systemId: String = "",
    val userId: Int? = null,
    val name: String = "",
    val attributes: List<String> = emptyList(),
    val sortOrder: Int = 0,
    val color: String = "#3b82f6",
    val textColor: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null
)
