/*
 * Renders one employee's summary card for a shift system. For the employee at the given index, it
 * counts distinct dates per assignment type and in total, then computes a consecutive-days figure
 * before passing all counts to ShiftEmployeeSummaryCardContent.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtafen.app.data.ShiftEmployee
import com.galtafen.app.data.ShiftSystemDetail

private class ShiftEmployeeSummaryItem(
    private val items: List<ShiftEmployee>,
    private val system: ShiftSystemDetail,
    private val countBusinessTrip: Boolean,
    private val countPartialLeave: Boolean,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val employee = items[index]
        // Scans every shift in the system once for each composed row, keeping only this employee's
        // assignments.
        val employeeAssignments = system.shifts.filter { it.employeeId == employee.id }
        // Distinct days per assignment type, computed before the card is composed
        val regularDays = employeeAssignments.filter { it.effectiveAssignmentType == "regular" }.map { it.date }.distinct().size
        val businessTripDays = employeeAssignments.filter { it.effectiveAssignmentType == "business_trip" }.map { it.date }.distinct().size
        val partialLeaveDays = employeeAssignments.filter { it.effectiveAssignmentType == "partial_leave" }.map { it.date }.distinct().size
        // Counts any type, including types outside these three. In the example above, totalDays is
        // 2, so the per-type counts can add up to more than the total.
        val totalDays = employeeAssignments.map { it.date }.distinct().size
        // Previous-month shifts are placed before the current ones, so a run that crosses into
        // this month is counted. The two flags go through unchanged.
        val maxConsecutiveDays = maxConsecutiveShiftDays(system.previousMonthShifts + system.shifts, employee.id, countBusinessTrip, countPartialLeave)
        ModuleSurfaceCard {
            ShiftEmployeeSummaryCardContent(
                employee,
                regularDays,
                businessTripDays,
                partialLeaveDays,
                totalDays,
                maxConsecutiveDays,
            )
        }
    }
}
