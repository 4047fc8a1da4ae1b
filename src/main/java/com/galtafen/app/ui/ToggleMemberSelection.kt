/*
 * Flips one member's username in or out of the shared selected set.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.MissionMember

internal class ToggleMemberSelection(
    private val member: MissionMember,
    private val selectedUsernames: MutableState<Set<String>>
) : () -> Unit {
    override fun invoke() {
        val current = selectedUsernames.value

        // A new set is assigned rather than changed in place, so the state holder sees a new value
        // and its readers recompose.
        selectedUsernames.value = if (current.contains(member.username)) {
            current - member.username
        } else {
            current + member.username
        }
    }
}
