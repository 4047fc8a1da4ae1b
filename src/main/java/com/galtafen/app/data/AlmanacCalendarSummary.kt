/*
 * Holds a calendar's ids, title, owner and member ids; both timestamps are nullable strings
 * defaulting to null.
 */
package com.galtafen.app.data

data class AlmanacCalendarSummary(
    val id: String = "",
    val fleetId: String = "",
    val title: String = "",
    val ownerId: Int = 0,
    val members: List<Int> = emptyList(),
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val isOwner: Boolean = false,
)
