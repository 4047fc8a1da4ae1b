/*
 * Carries a month's reward suggestion; with no arguments, source is "fallback" and both lists are
 * empty.
 */
package com.galtafen.app.data

data class MonthlyRewardSuggestion(
    val month: String = "",
    val generatedAt: String = "",
    val source: String = "fallback",
    val coinRateYenPerCoin: Double = 0.0,
    val levels: List<MonthlyRewardLevel> = emptyList(),
    val members: List<MonthlyRewardMemberSuggestion> = emptyList(),
)
