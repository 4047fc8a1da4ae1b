/*
 * Three ranking lists for growth, total earned and savings, each empty by default.
 */
package com.galtafen.app.data

data class EconomyRankingGroup(
    val growth: List<EconomyRankingRow> = emptyList(),
    val totalEarned: List<EconomyRankingRow> = emptyList(),
    val savings: List<EconomyRankingRow> = emptyList()
)
