/*
 * Builds a request whose action defaults to the monthly-reward suggestion; the month must be
 * supplied.
 */
package com.galtafen.app.data

data class SuggestMonthlyRewardRequest(
    val action: String = "suggest-monthly-rewards",
    val month: String
)
