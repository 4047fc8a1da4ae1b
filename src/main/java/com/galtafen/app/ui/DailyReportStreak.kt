package com.galtafen.app.ui

/** A report streak: current count, whether it is the first today, and an optional milestone message. */
data class DailyReportStreak(
    val streak: Int,
    val firstToday: Boolean,
    val milestone: Boolean,
    val milestoneMessage: String? = null
)
