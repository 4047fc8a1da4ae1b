/*
 * Holds the result of issuing an invitation as an ok flag, url and error, each nullable and null
 * by default.
 */
package com.galtafen.app.data

data class CrewInvitationIssueResponse(
    val ok: Boolean? = null,
    val url: String? = null,
    val error: String? = null,
)
