/*
 * The action defaults to a fixed name, while callers must always supply month.
 */
package com.galtafen.app.data

data class StartMonthlyRewardAssessmentRequest(
    val action: String = "start-monthly-reward-assessment",
    val month: String
)
