/*
 * Identifies a member by a numeric userId, a username and a display name.
 */
package com.galtafen.app.data

data class LateReportMember(
    val userId: Int = 0,
    val username: String = "",
    val displayName: String = ""
)
