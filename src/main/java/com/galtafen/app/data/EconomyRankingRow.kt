/*
 * One ranked user's position, identity and scored value, all with defaults.
 */
package com.galtafen.app.data

data class EconomyRankingRow(
    val rank: Int = 0,
    val userId: Int = 0,
    val username: String = "",
    val displayName: String = "",
    val value: Int = 0,
)
