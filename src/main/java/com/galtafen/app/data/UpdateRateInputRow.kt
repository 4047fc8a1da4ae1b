/*
 * One user's rate inputs; salaryUnit defaults to "monthly", exclusion to false.
 */
package com.galtafen.app.data

data class UpdateRateInputRow(
    val userId: Int,
    val avgWorkHours: Double,
    val avgSalary: Double,
    val salaryUnit: String = "monthly",
    val excludedFromRate: Boolean = false,
)
