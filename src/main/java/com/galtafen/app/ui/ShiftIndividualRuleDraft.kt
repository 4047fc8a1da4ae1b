/*
 * Holds eight text fields for individual limits and a start/end time; each defaults to empty, so
 * none is preset.
 */
package com.galtafen.app.ui

internal data class ShiftIndividualRuleDraft(
    val maxShifts: String = "",
    val minShifts: String = "",
    val minDaysOff: String = "",
    val maxDaysOff: String = "",
    val minConsecutiveDaysOff: String = "",
    val maxConsecutiveDaysOff: String = "",
    val startTime: String = "",
    val endTime: String = ""
)
