/*
 * Runs when a visibility chip is clicked, writing the warning's updated member set back into the
 * shared map.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.WarningEntry
import com.galtafen.app.data.WarningFleetMember

internal class VisibilityChipToggle(
    private val visibilityIds: Set<Int>,
    private val member: WarningFleetMember,
    private val warning: WarningEntry,
    private val visibilitySelections: MutableState<Map<String, Set<Int>>>,
) : () -> Unit {
    override fun invoke() {
        // Adds or removes the member from this warning's visibility selection
        val next = if (visibilityIds.contains(member.userId)) visibilityIds - member.userId else visibilityIds + member.userId
        // The new set comes from the captured visibilityIds, not the map: with {3}, clicking
        // member 5 stores {3, 5}, and clicking member 3 stores an empty set.
        visibilitySelections.value = visibilitySelections.value + (warning.id to next)
    }
}
