/*
 * Describes one mention, whose user id may be null and whose type defaults to user.
 */
package com.galtafen.app.data

data class TalkMention(
    val userId: Int? = null,
    val mentionType: String = "user"
)
