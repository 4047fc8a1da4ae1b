/*
 * Holds one member's monthly reward suggestion as plain values: work hours and days, report
 * counts, self and AI score averages, past and future shift pay, the proposed monthly pay with its
 * reason, and that member's reward proposals.
 */
package com.galtafen.app.data

/**
 * Every property has a default, so an instance can be built with no arguments; score averages and
 * quality score default to null, not zero.
 */
data class MonthlyRewardMemberSuggestion(
    val userId: Int = 0,
    val displayName: String = "",
    val role: String = "",
    val workHours: Double = 0.0,
    val actualWorkHours: Double = 0.0,
    val workDays: Int = 0,
    val reportCount: Int = 0,
    val historicalReportCount: Int = 0,
    val avgSelfScore: Double? = null,
    val avgAiScore: Double? = null,
    val historicalAvgSelfScore: Double? = null,
    val historicalAvgAiScore: Double? = null,
    val qualityScore: Int? = null,
    val qualityMultiplier: Double = 1.0,
    val baselineDailyPay: Int = 0,
    val evaluatedDailyPay: Int = 0,
    val pastShiftDays: Int = 0,
    val pastShiftHours: Double = 0.0,
    val pastShiftPay: Int = 0,
    val futureShiftDays: Int = 0,
    val futureShiftHours: Double = 0.0,
    val futureShiftPay: Int = 0,
    val proposedMonthlyPay: Int = 0,
    val reason: String = "",
    val baseCoins: Int = 0,
    val proposals: List<MonthlyRewardProposal> = emptyList()
)
