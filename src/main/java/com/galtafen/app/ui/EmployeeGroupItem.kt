/*
 * Renders one grouped entry of a lazy list as a surface card. The list index selects a map entry
 * whose label and assignment list go, with the shared employee lookup, to
 * EmployeeGroupCardContent.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtafen.app.data.ShiftAssignment
import com.galtafen.app.data.ShiftEmployee

private class EmployeeGroupItem(
    private val items: List<Map.Entry<String, List<ShiftAssignment>>>,
    private val employeesById: Map<String, ShiftEmployee>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Destructures the entry into its key (the group label) and its value (the assignments);
        // an index outside items throws.
        val (groupLabel, assignments) = items[index]
        ModuleSurfaceCard {
            EmployeeGroupCardContent(groupLabel, assignments, employeesById)
        }
    }
}
