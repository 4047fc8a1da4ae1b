/*
 * Holds one recorded coin-valuation snapshot: mode, auto, manual and current values, input counts
 * and optional assessment totals.
 */
package com.galtafen.app.data

/**
 * Defaults let any field be omitted: mode becomes "auto", the divisor 160, and nullable values
 * null rather than zero.
 */
data class EconomyRateHistoryEntry(
    val recordedAt: String = "",
    val mode: String = "auto",
    val hourlyAverage: Double? = null,
    val autoCoinValue: Double? = null,
    val manualCoinValue: Double? = null,
    val currentCoinValue: Double? = null,
    val includedInputCount: Int = 0,
    val excludedInputCount: Int = 0,
    val monthlySalaryHoursDivisor: Int = 160,
    val source: String? = null,
    val shipId: String? = null,
    val dateKey: String? = null,
    val assessmentTotalPay: Double? = null,
    val assessmentTotalHours: Double? = null,
    val assessmentStandardCoins: Int? = null,
    val note: String? = null,
)
