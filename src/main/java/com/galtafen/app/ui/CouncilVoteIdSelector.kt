/*
 * Returns a council vote's id typed as Any, matching a lazy-list key lambda.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.CouncilVote

private object CouncilVoteIdSelector : (CouncilVote) -> Any {
    override fun invoke(vote: CouncilVote): Any = vote.id
}
