/*
 * Toggles one fleet member's user id in the actor set for a single warning, then writes the
 * resulting set back into the shared map of actor selections keyed by warning id.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

import com.galtafen.app.data.WarningEntry
import com.galtafen.app.data.WarningFleetMember

internal class WarningActorToggle(
    private val actorIds: Set<Int>,
    private val member: WarningFleetMember,
    private val warning: WarningEntry,
    private val actorSelections: MutableState<Map<String, Set<Int>>>,
) : () -> Unit {
    override fun invoke() {
        val nextSelection = if (actorIds.contains(member.userId)) {
            actorIds - member.userId
        } else {
            actorIds + member.userId
        }
        // The toggled set is derived from the actorIds captured at construction. Map.plus builds a
        // new map, so assigning it gives the state a new value that Compose can observe.
        actorSelections.value = actorSelections.value.plus(warning.id to nextSelection)
    }
}
