/*
 * Carries an optional ship id and rank for issuing an invitation; both default to null.
 */
package com.galtafen.app.data

data class CrewInvitationIssueRequest(
    val shipId: String? = null,
    val rank: String? = null,
)
