/*
 * Holds two chosen names, the choices for the second, and two monthly day limits that default to
 * "0".
 */
package com.galtafen.app.ui

internal data class ShiftPairRuleDraft(
    val emp1: String = "",
    val emp2: String = "",
    val emp2Options: List<String> = emptyList(),
    val maxMonthlySeparateDays: String = "0",
    val maxMonthlyTogetherDays: String = "0"
)
