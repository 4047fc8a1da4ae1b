/*
 * Replaces the selected participant list with toggleMemberSelection's result for this member's
 * userId, building a new list rather than mutating in place.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.FleetMember

class ParticipantToggleAction(
    private val isOwner: Boolean,
    private val member: FleetMember,
    private val selectedParticipantIds: MutableState<List<Int>>,
) : Function0<Unit> {
    override fun invoke() {
        // The owner's selection is never changed, so clicking the owner does nothing.
        if (!isOwner) {
            selectedParticipantIds.value =
                selectedParticipantIds.value.toggleMemberSelection(member.userId)
        }
    }
}
