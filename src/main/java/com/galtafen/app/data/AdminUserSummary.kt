/*
 * One user's names, API cost and suspension flag, each defaulted.
 */
package com.galtafen.app.data

data class AdminUserSummary(
    val username: String = "",
    val displayName: String = "",
    val apiCost: Double = 0.0,
    val isSuspended: Boolean = false,
)
