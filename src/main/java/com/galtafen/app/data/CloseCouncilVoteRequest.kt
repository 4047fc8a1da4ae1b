/*
 * Request body whose action defaults to "close", so callers supply only voteId.
 */
package com.galtafen.app.data

data class CloseCouncilVoteRequest(
    val action: String = "close",
    val voteId: String,
)
