/*
 * Groups an emoji with its count, a reacted flag and the reacting users.
 */
package com.galtafen.app.data

data class TalkReaction(
    val emoji: String = "",
    val count: Int = 0,
    val reacted: Boolean = false,
    val users: List<TalkReactionUser> = emptyList()
)
