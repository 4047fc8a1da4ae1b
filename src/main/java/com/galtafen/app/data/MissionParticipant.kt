/*
 * Records one participant's invitation and completion state. Every field has a default, so
 * invitationStatus starts as "pending", isCompleted starts false, and each report and timestamp
 * starts null.
 */
package com.galtafen.app.data

data class MissionParticipant(
    val id: String = "",
    val username: String = "",
    val invitationStatus: String = "pending",
    val acceptedAt: String? = null,
    val rejectedAt: String? = null,
    val completedReport: String? = null,
    val reportedAt: String? = null,
    val rewardReceivedAt: String? = null,
    val isCompleted: Boolean = false,
    val createdAt: String? = null,
    val updatedAt: String? = null
)
