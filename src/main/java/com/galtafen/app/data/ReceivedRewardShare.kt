/*
 * Describes a received reward share with its source ship, sender and suggestion; every field has a
 * default, so a no-argument constructor exists.
 */
package com.galtafen.app.data

data class ReceivedRewardShare(
    val id: String = "",
    val month: String = "",
    val title: String = "",
    val note: String = "",
    val createdAt: String = "",
    val sourceShipId: String = "",
    val sourceShipName: String = "",
    val sender: RewardShareSender = RewardShareSender(),
    val suggestion: MonthlyRewardSuggestion = MonthlyRewardSuggestion()
)
