/*
 * Pairs a user's identity with a rest total counted in minutes.
 */
package com.galtafen.app.data

data class BoardRestSummary(
    val userId: Int = 0,
    val username: String = "",
    val displayName: String = "",
    val restMinutes: Int = 0
)
