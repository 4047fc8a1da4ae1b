/*
 * Council member record; every field has a default, so it builds with no arguments.
 */
package com.galtafen.app.data

data class CouncilMember(
    val userId: Int = 0,
    val username: String = "",
    val displayName: String = "",
)
