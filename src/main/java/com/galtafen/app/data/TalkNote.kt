/*
 * Note record tied to a message ID, where every field has a default value.
 */
package com.galtafen.app.data

data class TalkNote(
    val id: String = "",
    val title: String = "",
    val body: String? = null,
    val messageId: String = "",
    val createdAt: String = "",
    val createdByUserId: Int = 0,
)
