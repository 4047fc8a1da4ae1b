/*
 * Replaces one vote's entry in the shared per-vote selection map with the result of
 * toggleCouncilSelection. The selection passed in is the one captured at construction, not the
 * map's value at click time. The vote's maxSelections is also passed, and other votes' entries are
 * kept.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.CouncilOption
import com.galtafen.app.data.CouncilVote

internal class ToggleCouncilOptionAction(
    private val vote: CouncilVote,
    private val currentSelection: Set<String>,
    private val option: CouncilOption,
    private val selectedOptionsByVoteState: MutableState<Map<String, Set<String>>>
) : () -> Unit {
    override fun invoke() {
        selectedOptionsByVoteState.value = selectedOptionsByVoteState.value + (
            vote.id to toggleCouncilSelection(currentSelection, option.id, vote.maxSelections)
        )
    }
}
