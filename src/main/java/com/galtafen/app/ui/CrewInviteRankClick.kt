/*
 * Click handler that selects a rank by writing the option's value string, not its label, into the
 * shared MutableState, so readers recompose.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.CrewInvitationRank

private class CrewInviteRankClick(
    private val option: CrewInvitationRank,
    private val rank: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        rank.value = option.value
    }
}
