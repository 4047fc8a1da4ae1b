/*
 * Describes one rate input; every property has a default, so it can be built without arguments.
 */
package com.galtafen.app.data

data class EconomyRateInput(
    val avgWorkHours: Double = 0.0,
    val avgSalary: Double? = 0.0,
    val salaryUnit: String = "monthly",
    val excludedFromRate: Boolean = false,
    val effectiveHourlyPay: Double? = 0.0
)
