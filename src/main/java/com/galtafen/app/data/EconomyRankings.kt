/*
 * Bundles three rankings (fortune, cursed, treasure), each defaulting to a default-constructed
 * EconomyRankingGroup.
 */
package com.galtafen.app.data

data class EconomyRankings(
    val fortune: EconomyRankingGroup = EconomyRankingGroup(),
    val cursed: EconomyRankingGroup = EconomyRankingGroup(),
    val treasure: EconomyRankingGroup = EconomyRankingGroup(),
)
