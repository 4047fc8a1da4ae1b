/*
 * Carries one archived calendar record: its ids, action, title, owner, member ids and nullable
 * timestamp strings.
 */
package com.galtafen.app.data

/**
 * Every field has a default, so it can be built with no arguments.
 */
data class RecoverableCalendar(
    val archiveId: String = "",
    val calendarId: String = "",
    val action: String = "",
    val title: String = "",
    val ownerId: Int = 0,
    val members: List<Int> = emptyList(),
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val archivedAt: String? = null,
    val expiresAt: String? = null,
)
