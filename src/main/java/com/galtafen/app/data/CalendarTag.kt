/*
 * Holds one tag's name and colors; every property has a default value.
 */
package com.galtafen.app.data

data class CalendarTag(
    val id: String = "",
    val name: String = "",
    val color: String = "#3b82f6",
    val textColor: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null
)
