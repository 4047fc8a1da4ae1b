/*
 * Toggles one member's user id in the shared list, using the selection captured at composition to
 * choose between removal and addition.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.ShipPrincipleMember

internal class TargetMemberToggle(
    private val selected: Boolean,
    private val member: ShipPrincipleMember,
    private val state: MutableState<List<Int>>,
) : () -> Unit {
    override fun invoke() {
        // Both branches build a new list and assign it, so the state is replaced rather than
        // mutated. The minus branch drops the first matching id, and the plus branch appends the
        // id at the end.
        state.value =
            if (selected) {
                state.value - member.userId
            } else {
                state.value + member.userId
            }
    }
}
