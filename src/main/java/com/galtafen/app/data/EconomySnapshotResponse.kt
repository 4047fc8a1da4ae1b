/*
 * Holds one economy snapshot: the fleet identity, point names, rate, the caller's own standing,
 * rankings, market and avatar shop data, and optional captain-only and attendance sections.
 */
package com.galtafen.app.data

/**
 * Every property has a default, so the no-argument constructor yields an empty snapshot, with the
 * three nullable sections left null.
 */
data class EconomySnapshotResponse(
    val fleet: FleetIdentity = FleetIdentity(),
    val pointNames: EconomyPointNames = EconomyPointNames(),
    val isCaptain: Boolean = false,
    val moneyVisibility: EconomyMoneyVisibility? = null,
    val rate: EconomyRateInfo = EconomyRateInfo(),
    val me: EconomyMe = EconomyMe(),
    val attendance: EconomyAttendanceInfo? = null,
    val rankings: EconomyRankings = EconomyRankings(),
    val captain: EconomyCaptainPayload? = null,
    val market: MarketPayload = MarketPayload(),
    val avatarShop: AvatarShopPayload = AvatarShopPayload(),
)
