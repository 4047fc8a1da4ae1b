/*
 * Carries an optional target user id and crew code, both null by default.
 */
package com.galtafen.app.data

data class TransferFleetCommandRequest(
    val targetUserId: Int? = null,
    val crewCode: String? = null,
)
