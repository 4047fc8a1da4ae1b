/*
 * Renders an assignment's summary as a row of chips inside a caller-supplied FlowRowScope: the
 * viewer status, the required count, the completed count and, when present, a target label, each
 * chip with its own color.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.galtafen.app.data.ChronicleAssignment

internal class ChronicleAssignmentChips(
    private val assignment: ChronicleAssignment
) {
    @Composable
    operator fun invoke(flowRowScope: FlowRowScope) {
        with(flowRowScope) {
            ChronicleChip(chronicleAssignmentStatusLabel(assignment.viewerStatus), chronicleAssignmentStatusColor(assignment.viewerStatus))
            ChronicleChip("必要 ${assignment.requiredCount}", Color(0xFF5D86D8))
            ChronicleChip("完了 ${assignment.completedCount}", Color(0xFF4C9A7C))
            // A null or blank target label, such as " ", adds no fourth chip, so the row can hold
            // three or four chips.
            assignment.targetLabel?.takeIf { it.isNotBlank() }?.let {
                ChronicleChip(it, Color(0xFF8E6FAE))
            }
        }
    }
}
