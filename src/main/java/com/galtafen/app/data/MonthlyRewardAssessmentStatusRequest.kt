/*
 * Asks for one job's status by jobId; action defaults to a fixed tag.
 */
package com.galtafen.app.data

data class MonthlyRewardAssessmentStatusRequest(
    val action: String = "monthly-reward-assessment-status",
    val jobId: String
)
