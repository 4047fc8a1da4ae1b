/*
 * Immutable period snapshot: the dates and days-remaining are nullable and default to null, the
 * three Boolean flags default to false, and the five counts default to zero.
 */
package com.galtafen.app.data

data class SalutePeriodInfo(
    val startDate: String? = null,
    val endDate: String? = null,
    val daysRemaining: Int? = null,
    val isWarning: Boolean = false,
    val isCritical: Boolean = false,
    val isOverdue: Boolean = false,
    val totalMembers: Int = 0,
    val completeCount: Int = 0,
    val inProgressCount: Int = 0,
    val notStartedCount: Int = 0,
    val overdueCount: Int = 0,
)
