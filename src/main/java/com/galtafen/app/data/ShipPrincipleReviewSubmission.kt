/*
 * Records one submission: which principle and its text, which user, when, what was written, and
 * recurrence and target labels, all defaulting to empty or 0.
 */
package com.galtafen.app.data

data class ShipPrincipleReviewSubmission(
    val id: String = "",
    val principleId: String = "",
    val principleText: String = "",
    val userId: Int = 0,
    val userName: String = "",
    val createdAt: String = "",
    val submissionText: String = "",
    val recurrenceLabel: String = "",
    val targetLabel: String = ""
)
