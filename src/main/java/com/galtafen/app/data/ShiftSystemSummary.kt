/*
 * Immutable record grouping identifiers, ownership, members and timestamps, with every property
 * defaulted.
 */
package com.galtafen.app.data

/**
 * Omitted values become empty, null, or 1 for version.
 */
data class ShiftSystemSummary(
    val id: String = "",
    val fleetId: String? = null,
    val shipId: String? = null,
    val title: String = "",
    val owner: String = "",
    val ownerDisplayName: String? = null,
    val targetMonth: String? = null,
    val members: List<String> = emptyList(),

    val createdAt: String? = null,
    val updatedAt: String? = null,
    val version: Int = 1
)
