/*
 * Shows each submittable assignment as a filter chip inside a lazy list. A chip appears selected
 * when its id matches the shared selected-id state. Clicking a chip hands the assignment and that
 * same state to ChronicleAssignmentClick, so the list and the click handler read and write one
 * selection.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.ChronicleAssignment

internal class ChronicleAssignmentItems(
    private val submittableAssignments: List<ChronicleAssignment>,
    private val selectedAssignmentId: MutableState<String>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Items are keyed by assignment id, so ids must be unique and each chip keeps its identity
        // when the list changes.
        scope.items(
            submittableAssignments,
            key = { it.id }
        ) { assignment ->
            FilterChip(
                selected = selectedAssignmentId.value == assignment.id,
                onClick = ChronicleAssignmentClick(assignment, selectedAssignmentId),
                label = ChronicleAssignmentLabel(assignment)
            )
        }
    }
}
