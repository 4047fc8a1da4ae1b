/*
 * User and token counts plus total usage, all zero by default.
 */
package com.galtafen.app.data

data class AdminStatsSnapshot(
    val totalUsers: Int = 0,
    val suspendedUsers: Int = 0,
    val activeTokens: Int = 0,
    val totalUsage: Double = 0.0,
)
