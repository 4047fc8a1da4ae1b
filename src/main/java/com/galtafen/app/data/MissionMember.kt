/*
 * Describes one mission member. Every field has a default, so it can be built with no arguments.
 */
package com.galtafen.app.data

data class MissionMember(
    val userId: Int = 0,
    val username: String = "",
    val displayName: String = "",
    val role: String = ""
)
