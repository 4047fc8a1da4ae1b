/*
 * Vote answer request: the action defaults to "respond", and callers must supply the vote id and
 * chosen option ids.
 */
package com.galtafen.app.data

data class RespondCouncilVoteRequest(
    val action: String = "respond",
    val voteId: String,
    val selectedOptionIds: List<String>,
)
