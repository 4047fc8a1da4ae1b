/*
 * Holds one extension request as strings. Every field has a default, so status starts as "pending"
 * and the review and timestamp fields start null.
 */
package com.galtafen.app.data

data class MissionExtensionRequestEntry(
    val id: String = "",
    val requestedBy: String = "",
    val requestedDeadline: String? = null,
    val reason: String = "",
    val status: String = "pending",
    val reviewedBy: String? = null,
    val reviewedAt: String? = null,
    val reviewNote: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null
)
