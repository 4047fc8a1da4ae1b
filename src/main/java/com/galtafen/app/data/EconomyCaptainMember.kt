/*
 * Member record with identity, role, current and earned point totals and a rate input, each with
 * an empty default.
 */
package com.galtafen.app.data

data class EconomyCaptainMember(
    val userId: Int = 0,
    val username: String = "",
    val displayName: String = "",
    val role: String = "",
    val points: EconomyPointTotals = EconomyPointTotals(),
    val totalEarned: EconomyPointTotals = EconomyPointTotals(),
    val rateInput: EconomyRateInput = EconomyRateInput()
)
