/*
 * Pairs a rank value with a label; both default to empty strings.
 */
package com.galtafen.app.data

data class CrewInvitationRank(
    val value: String = "",
    val label: String = "",
)
