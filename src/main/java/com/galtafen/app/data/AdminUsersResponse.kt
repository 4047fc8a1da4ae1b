/*
 * Pairs a list of user summaries with a month string, both defaulting empty.
 */
package com.galtafen.app.data

data class AdminUsersResponse(
    val users: List<AdminUserSummary> = emptyList(),
    val month: String = "",
)
