/*
 * Names a reward share recipient by user and ship; every field defaults to zero or an empty
 * string.
 */
package com.galtafen.app.data

data class EconomyRewardShareRecipient(
    val userId: Int = 0,
    val username: String = "",
    val displayName: String = "",
    val shipId: String = "",
    val shipName: String = "",
    val role: String = "",
    val rank: String = ""
)
