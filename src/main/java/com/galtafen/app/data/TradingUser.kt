/*
 * Pairs a numeric user id with a username and display name.
 */
package com.galtafen.app.data

data class TradingUser(
    val userId: Int = 0,
    val username: String = "",
    val displayName: String = "",
)
