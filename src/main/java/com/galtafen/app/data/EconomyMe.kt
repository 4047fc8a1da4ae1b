/*
 * Bundles one user's identity, point totals, transaction history and trend series.
 */
package com.galtafen.app.data

data class EconomyMe(
    val userId: Int = 0,
    val username: String = "",
    val displayName: String = "",
    val points: EconomyPointTotals = EconomyPointTotals(0, 0, 0),
    val totalEarned: EconomyPointTotals = EconomyPointTotals(0, 0, 0),
    val history: List<EconomyTransaction> = emptyList(),
    val trend: List<EconomyTrendPoint> = emptyList()
)
