/*
 * Wraps a list of messages, which is empty when none is given.
 */
package com.galtafen.app.data

data class TalkMessagesResponse(
    val messages: List<TalkMessage> = emptyList()
)
