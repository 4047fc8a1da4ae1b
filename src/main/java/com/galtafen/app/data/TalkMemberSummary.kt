/*
 * Carries one member's profile and standing in a talk; every field has a default, so a bare
 * instance is a plain, non-ship member ranked trainee.
 */
package com.galtafen.app.data

data class TalkMemberSummary(
    val userId: Int = 0,
    val username: String = "",
    val displayName: String = "",
    val role: String = "member",
    val rank: String = "trainee",
    val rankLabel: String = "見習い",
    val joinedAt: String = "",
    val avatar: Map<String, Any?>? = null,
    val isShipMember: Boolean = false
)
