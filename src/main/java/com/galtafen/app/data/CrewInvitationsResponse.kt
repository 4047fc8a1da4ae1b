/*
 * Carries optional crew invitations, grantable details and an error message, each defaulting to
 * null.
 */
package com.galtafen.app.data

data class CrewInvitationsResponse(
    val invitations: List<CrewInvitationItem>? = null,
    val grantable: CrewInvitationGrantable? = null,
    val error: String? = null,
)
