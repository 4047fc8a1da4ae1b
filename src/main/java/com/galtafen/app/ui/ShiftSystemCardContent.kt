/*
 * Column body for a shift system card. It shows a bold title, then pills for crew count,
 * assignment count and creator, a per-type tally of shifts, and the target month when one is set.
 * Every value is recomputed from the passed ShiftSystemDetail on each composition, and nothing is
 * stored.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.ShiftSystemDetail

@Composable
internal fun ColumnScope.ShiftSystemCardContent(
    system: ShiftSystemDetail,
) {
    Text(
        text = system.title,
        style = MaterialTheme.typography.headlineSmall,
        color = MaterialTheme.colorScheme.onSurface,
        fontWeight = FontWeight.Bold,
    )
    Row(
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        ModuleMetricPill(
            label = "乗員",
            value = system.employees.size.toString(),
        )
        ModuleMetricPill(
            label = "割当",
            value = system.shifts.size.toString(),
        )
        // Fall back to the owner id when no display name is set
        ModuleMetricPill(
            label = "作成者",
            value = system.ownerDisplayName?.takeIf { it.isNotBlank() } ?: system.owner,
        )
    }
    // Shifts are counted by an exact match on effectiveAssignmentType, so a type other than these
    // three counts only toward the total. For example, 5 shifts with 3 regular, 1 business_trip
    // and 1 other type show 通常 3・出張 1・半休 0・合計 5.
    val regularCount = system.shifts.count { it.effectiveAssignmentType == "regular" }
    val businessTripCount = system.shifts.count { it.effectiveAssignmentType == "business_trip" }
    val partialLeaveCount = system.shifts.count { it.effectiveAssignmentType == "partial_leave" }
    Text(
        text = "勤務日数" +
            "  通常 $regularCount" +
            "・出張 $businessTripCount" +
            "・半休 $partialLeaveCount" +
            "・合計 ${system.shifts.size}",
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
    // A null or blank month leaves out both the spacer and the month line.
    if (!system.targetMonth.isNullOrBlank()) {
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = "編集対象月: ${formatShiftTargetMonth(system.targetMonth)}",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
