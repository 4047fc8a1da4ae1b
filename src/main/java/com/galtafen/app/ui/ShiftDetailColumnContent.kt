/*
 * Renders one day's block in a shift detail column: a header with the formatted date and a
 * clear-day button, optional schedule title cards for that date, then one row per assignment with
 * dividers between them. The MutableState holders belong to the caller and are shared with it. The
 * clear button and each row's edit action are handed these holders rather than changing the data
 * themselves. Deletion goes out through the onDeleteAssignment callback. While
 * shiftState.isSubmitting is true, the clear button is disabled and every row is passed as busy.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.ShiftAssignment
import com.galtafen.app.data.ShiftEmployee
import com.galtafen.app.ui.theme.ncSurface

internal class ShiftDetailColumnContent(
    private val shiftState: ShiftUiState,
    private val date: String,
    private val shifts: List<ShiftAssignment>,
    private val pendingClearShiftIds: MutableState<List<String>>,
    private val pendingClearLabel: MutableState<String>,
    private val showScheduleTitles: MutableState<Boolean>,
    private val employeesById: Map<String, ShiftEmployee>,
    private val editingShiftId: MutableState<String?>,
    private val selectedEmployeeId: MutableState<String>,
    private val assignmentDate: MutableState<String>,
    private val assignmentStart: MutableState<String>,
    private val assignmentEnd: MutableState<String>,
    private val assignmentType: MutableState<String>,
    private val onDeleteAssignment: (String) -> Unit,
) {
    /**
     * This is an extension on ColumnScope, so it must be called inside a Column, which stacks its
     * children vertically.
     */
    @Composable
    fun ColumnScope.Content() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                formatDateLabel(date),
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.SemiBold,
                color = MaterialTheme.colorScheme.onSurface
            )
            // Enabled only when no submission is running. A new ClearDayAction is built on each
            // recomposition, holding this day's shifts and date along with the pending-clear
            // holders.
            TextButton(
                onClick = ClearShiftsAction(shifts, date, pendingClearShiftIds, pendingClearLabel),
                enabled = !shiftState.isSubmitting,
                content = { Text("この日をクリア") }
            )
        }
        // Titles appear only while the caller's toggle is on. A date with no entry in
        // scheduleTitlesByDate gives an empty list, so nothing is drawn.
        if (showScheduleTitles.value) {
            shiftState.scheduleTitlesByDate[date].orEmpty().forEach { title ->
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(10.dp),
                    color = ncSurface(4294175709),
                    tonalElevation = 0.dp,
                    shadowElevation = 0.dp,
                    content = { ShiftScheduleTitleContent(title)() }
                )
                // This gap follows every title card, including the last one, and comes before the
                // fixed 6 dp spacer below.
                Spacer(modifier = Modifier.height(4.dp))
            }
        }
        Spacer(modifier = Modifier.height(6.dp))
        // Rows follow the order of shifts as given. An empty list draws only the header and any
        // titles.
        shifts.forEachIndexed { index, shift ->
            val employee = shift.employeeId?.let { employeesById[it] }
            // The employee is null when the shift has no employeeId or when the id is missing from
            // employeesById. Edit passes the shared editing holders to the shift's edit action,
            // and delete passes onDeleteAssignment to its delete action.
            ShiftAssignmentRow(
                shift = shift,
                employee = employee,
                isBusy = shiftState.isSubmitting,
                onEdit = EditShiftAction(shift, editingShiftId, selectedEmployeeId, assignmentDate, assignmentStart, assignmentEnd, assignmentType),
                onDelete = DeleteShiftAction(onDeleteAssignment, shift)
            )
            // Dividers go only between rows. With 3 shifts, lastIndex is 2, so rows 0 and 1 get a
            // divider below them and the last row gets none.
            if (index < shifts.lastIndex) {
                HorizontalDivider(
                    modifier = Modifier.padding(vertical = 8.dp),
                    color = MaterialTheme.colorScheme.outline.copy(alpha = 0.22f)
                )
            }
        }
    }
}
