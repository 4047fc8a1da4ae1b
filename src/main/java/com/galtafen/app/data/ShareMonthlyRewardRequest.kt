/*
 * Share request: suggestion is required; recipient ids and note default to empty.
 */
package com.galtafen.app.data

data class ShareMonthlyRewardRequest(
    val action: String = "share-monthly-reward",
    val recipientUserIds: List<Int> = emptyList(),
    val note: String = "",
    val suggestion: MonthlyRewardSuggestion
)
