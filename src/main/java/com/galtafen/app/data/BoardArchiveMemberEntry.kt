/*
 * Identifies one archive member by id, names and optional avatar map, all with defaults.
 */
package com.galtafen.app.data

data class BoardArchiveMemberEntry(
    val userId: Int = 0,
    val username: String = "",
    val displayName: String = "",
    val avatar: Map<String, Any>? = null,
)
