/*
 * Carries one message action; only shipId and action are required.
 */
package com.galtafen.app.data

data class TalkMessageActionRequest(
    val shipId: String,
    val action: String,
    val emoji: String? = null,
    val title: String? = null,
    val targetRoomId: String? = null,
    val comment: String? = null,
)
