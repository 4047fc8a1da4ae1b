/*
 * Holds one user's checklist items for the day, with identity, avatar and edit flag.
 */
package com.galtafen.app.data

data class BoardTodayPlanEntry(
    val userId: Int = 0,
    val username: String = "",
    val displayName: String = "",
    val avatar: Map<String, Any>? = null,
    val isActive: Boolean = false,
    val items: List<BoardChecklistItem> = emptyList(),
    val canEdit: Boolean = false,
)
