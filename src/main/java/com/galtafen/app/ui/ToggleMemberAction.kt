/*
 * Click handler that adds or removes one member's userId by replacing the whole selection list, so
 * readers of the state recompose.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.FleetMember

internal class ToggleMemberAction(
    private val selected: Boolean,
    private val member: FleetMember,
    private val createShipMemberIds: MutableState<List<Int>>
) : () -> Unit {
    override fun invoke() {
        val state = createShipMemberIds
        // The direction comes from the selected flag captured at construction, not from the list's
        // current contents.
        state.value =
            if (selected) {
                state.value.minus(member.userId)
            } else {
                state.value.plus(member.userId)
            }
    }
}
