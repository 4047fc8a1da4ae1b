/*
 * Describes the viewer's role in a vote and their response, if any.
 */
package com.galtafen.app.data

data class CouncilVoteViewer(
    val isCreator: Boolean = false,
    val isInvited: Boolean = false,
    val hasResponded: Boolean = false,
    val response: CouncilVoteResponse? = null,
)
