/*
 * Pairs a target user id with a mode string, and both must be given.
 */
package com.galtafen.app.data

data class TalkSenderModeRequest(
    val targetUserId: Int,
    val mode: String
)
