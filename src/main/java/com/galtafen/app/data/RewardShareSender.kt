/*
 * Identifies the sender of a reward share by user id, username and display name.
 */
package com.galtafen.app.data

data class RewardShareSender(
    val userId: Int = 0,
    val username: String = "",
    val displayName: String = "",
)
