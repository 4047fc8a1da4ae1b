/*
 * Outcome of a message action; each field defaults to false, an empty list or null when it is not
 * given.
 */
package com.galtafen.app.data

data class TalkMessageActionResponse(
    val ok: Boolean = false,
    val messages: List<TalkMessage> = emptyList(),
    val targetRoomTitle: String? = null,
    val messageId: String? = null,
    val searchUsed: Boolean = false
)
