/*
 * Holds one reward option: level id, label, multiplier, and coin and yen amounts.
 */
package com.galtafen.app.data

data class MonthlyRewardProposal(
    val levelId: String = "",
    val label: String = "",
    val multiplier: Double = 1.0,
    val coins: Int = 0,
    val yen: Int = 0
)
