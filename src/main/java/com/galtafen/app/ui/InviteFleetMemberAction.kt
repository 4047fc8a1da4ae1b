package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

// Sends the invite, then clears the entered crew code.
internal class InviteFleetMemberAction(
    private val onInviteFleetMember: (String, String) -> Unit,
    private val inviteCrewCode: MutableState<String>,
    private val inviteRank: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        onInviteFleetMember(inviteCrewCode.value, inviteRank.value)
        // The rank is not reset, so repeated invites keep the last chosen initial rank.
        inviteCrewCode.value = ""
    }
}
