/*
 * Describes a distribute action for one target user; unset point changes default to zero.
 */
package com.galtafen.app.data

data class DistributePointsRequest(
    val action: String = "distribute",
    val targetUserId: Int,
    val fortuneChange: Int = 0,
    val cursedChange: Int = 0,
    val reason: String = ""
)
