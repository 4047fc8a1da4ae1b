/*
 * Holds one warning record as an immutable value, with every property defaulted so an entry can be
 * built from any subset of fields.
 */
package com.galtafen.app.data

/**
 * Entries nest through children, a list of further WarningEntry values, and may name a parent by
 * parentWarningId; people are kept both as WarningUser objects and as separate integer id lists,
 * and all dates are nullable strings.
 */
data class WarningEntry(
    val id: String = "",
    val shipId: String = "",
    val shipName: String = "",
    val entryType: String = "incident",
    val status: String = "draft",
    val parentWarningId: String? = null,
    val reporter: WarningUser? = null,
    val reporterVisible: Boolean = false,
    val reviewer: WarningUser? = null,
    val publisher: WarningUser? = null,
    val withdrawer: WarningUser? = null,
    val incidentDate: String? = null,
    val rawContent: String = "",
    val aiSummary: String? = null,
    val reviewContent: String? = null,
    val actors: List<WarningUser> = emptyList(),
    val actorUserIds: List<Int> = emptyList(),
    val visibilityUsers: List<WarningUser> = emptyList(),
    val visibilityUserIds: List<Int> = emptyList(),
    val withdrawalReason: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val publishedAt: String? = null,
    val withdrawnAt: String? = null,
    val children: List<WarningEntry> = emptyList(),
)
