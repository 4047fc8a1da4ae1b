/*
 * Groups three captain economy lists, each empty by default when no data arrives.
 */
package com.galtafen.app.data

data class EconomyCaptainPayload(
    val members: List<EconomyCaptainMember> = emptyList(),
    val rewardShareRecipients: List<EconomyRewardShareRecipient> = emptyList(),
    val receivedRewardShares: List<ReceivedRewardShare> = emptyList()
)
