/*
 * Pairs a numeric user id with its display name, defaulting to zero and empty.
 */
package com.galtafen.app.data

data class TalkReactionUser(
    val userId: Int = 0,
    val displayName: String = ""
)
