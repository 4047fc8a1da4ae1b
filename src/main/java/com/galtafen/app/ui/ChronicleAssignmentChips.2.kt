/*
 * Lays out an assignment's chips in a flow row: the viewer's status with a label and color chosen
 * from that status, then the required and completed counts, each in a fixed color.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.galtafen.app.data.ChronicleAssignment

@Composable
internal fun FlowRowScope.ChronicleAssignmentChips(assignment: ChronicleAssignment) {
    ChronicleChip(
        chronicleAssignmentStatusLabel(assignment.viewerStatus),
        chronicleAssignmentStatusColor(assignment.viewerStatus)
    )
    ChronicleChip(
        "必要 ${assignment.requiredCount}",
        Color(0xFF5D86D8)
    )
    ChronicleChip(
        "完了 ${assignment.completedCount}",
        Color(0xFF4C9A7C)
    )
    // The target chip appears only when targetLabel is non-null and not blank; a null or
    // whitespace-only label adds no chip.
    assignment.targetLabel?.takeIf { it.isNotBlank() }?.let { label ->
        ChronicleChip(
            label,
            Color(0xFF8E6FAE)
        )
    }
}
