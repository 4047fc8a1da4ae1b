/*
 * Holds the economy rate state: a mode defaulting to "auto", nullable hourly average and coin
 * values, counts of included and excluded inputs, and a history list.
 */
package com.galtafen.app.data

data class EconomyRateInfo(
    val mode: String = "auto",
    val hourlyAverage: Double? = null,
    val autoCoinValue: Double? = null,
    val manualCoinValue: Double? = null,
    val currentCoinValue: Double? = null,
    val includedInputCount: Int = 0,
    val excludedInputCount: Int = 0,
    val monthlySalaryHoursDivisor: Int = 160,
    val updatedAt: String? = null,
    val history: List<EconomyRateHistoryEntry> = emptyList()
)
