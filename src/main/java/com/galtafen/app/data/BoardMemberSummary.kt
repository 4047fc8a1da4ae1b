/*
 * Holds one board member's identity plus optional avatar data; every field has a default.
 */
package com.galtafen.app.data

data class BoardMemberSummary(
    val userId: Int = 0,
    val username: String = "",
    val displayName: String = "",
    val avatar: Map<String, Any>? = null
)
