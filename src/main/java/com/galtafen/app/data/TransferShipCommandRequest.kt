/*
 * Carries an optional target user id and crew code, either of which may stay null.
 */
package com.galtafen.app.data

data class TransferShipCommandRequest(
    val targetUserId: Int? = null,
    val crewCode: String? = null,
)
