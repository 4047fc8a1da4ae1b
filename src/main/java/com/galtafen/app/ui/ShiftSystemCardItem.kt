/*
 * Renders one shift system as a summary card in a lazy list. A gradient surface holds the title,
 * three metric pills, a count of shifts per assignment type and, when one is set, the month being
 * edited. Every figure is computed from the system's employee and shift lists on each
 * recomposition, and none of them is stored.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.ShiftSystemDetail

private class ShiftSystemCardItem(
    private val system: com.galtafen.app.data.ShiftSystemDetail,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        ModuleSurfaceCard(
            brush = Brush.horizontalGradient(
                listOf(
                    Color(0xFF20405D),
                    Color(0xFF132638),
                    Color(0xFF0C1723),
                ),
            ),
        ) {
            Text(
                system.title,
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.onSurface,
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // These pills show raw list sizes, so a duplicated entry is counted each time it
                // appears.
                ModuleMetricPill("乗員", system.employees.size.toString())
                ModuleMetricPill("割当", system.shifts.size.toString())
                // Shows the display name unless it is null, empty or whitespace only, and
                // otherwise falls back to owner. For example, a display name of two spaces shows
                // owner.
                ModuleMetricPill("作成者", system.ownerDisplayName?.takeIf { it.isNotBlank() } ?: system.owner)
            }
            // Each count makes its own full pass over the shifts. A type outside these three
            // strings is missing from the parts but still counted in the total. For example, five
            // shifts with one of another type give parts that sum to 4 and a total of 5.
            val regularCount = system.shifts.count { it.effectiveAssignmentType == "regular" }
            val businessTripCount = system.shifts.count { it.effectiveAssignmentType == "business_trip" }
            val partialLeaveShiftCount = system.shifts.count { it.effectiveAssignmentType == "partial_leave" }
            Text(
                "勤務日数  通常 ${regularCount}・出張 ${businessTripCount}・半事 ${partialLeaveShiftCount}・合計 ${system.shifts.size}",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // The spacer and the month line appear only when targetMonth is non-null and not
            // blank.
            system.targetMonth?.takeIf { it.isNotBlank() }?.let {
                Spacer(Modifier.height(8.dp))
                Text(
                    "編集対象月: ${formatShiftTargetMonth(system.targetMonth)}",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}
