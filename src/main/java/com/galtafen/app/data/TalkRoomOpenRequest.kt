/*
 * Builds a request around a required shipId; action defaults to "open" and lastMessageId to null.
 */
package com.galtafen.app.data

data class TalkRoomOpenRequest(
    val shipId: String,
    val action: String = "open",
    val lastMessageId: String? = null
)
