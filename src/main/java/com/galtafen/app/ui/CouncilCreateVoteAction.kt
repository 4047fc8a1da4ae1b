/*
 * Gathers the vote-creation form state into one call of the supplied callback, then puts every
 * field back to its starting value so the form is ready for another vote.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class CouncilCreateVoteAction(
    private val onCreateVote: (String, String, List<String>, String?, String, List<String>, Int) -> Unit,
    private val createTitleState: MutableState<String>,
    private val createQuestionState: MutableState<String>,
    private val createOptionsState: MutableState<String>,
    private val createDeadlineState: MutableState<String>,
    private val inviteModeState: MutableState<String>,
    private val selectedManualUsernamesState: MutableState<Set<String>>,
    private val maxSelectionsState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // Options are split one per line, a blank deadline becomes null, and max-selection text
        // that does not parse falls back to 1, so "3" gives 3 and "" gives 1.
        onCreateVote(
            createTitleState.value,
            createQuestionState.value,
            createOptionsState.value.lines(),
            createDeadlineState.value.ifBlank { null },
            inviteModeState.value,
            selectedManualUsernamesState.value.toList(),
            maxSelectionsState.value.toIntOrNull() ?: 1
        )
        // The reset runs only after the callback has read every value.
        createTitleState.value = ""
        createQuestionState.value = ""
        createOptionsState.value = "賛成\n反対"
        createDeadlineState.value = ""
        inviteModeState.value = "manual"
        selectedManualUsernamesState.value = emptySet()
        maxSelectionsState.value = "1"
    }
}
