/*
 * Renders a Compose form for creating or updating a single shift assignment inside a card column.
 * All form values live in caller-owned MutableState holders: each chip and text field writes
 * straight into them, and the save button reads them back and hands them to onSaveAssignment.
 * Whether editingShiftId is null picks the mode. While creating, the form offers employee chips
 * and a free date field; while editing, the date is shown as fixed text and a cancel button
 * appears. When the system has no employees, only a hint is drawn.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarToday
import androidx.compose.material.icons.filled.Work
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.ShiftSystemDetail

/**
 * The class keeps no state of its own; every field is shared with the caller, so writes made here
 * are visible wherever those holders are read.
 */
internal class ShiftSurfaceContent(
    private val system: ShiftSystemDetail,
    private val assignmentDate: MutableState<String>,
    private val editingShiftId: MutableState<String?>,
    private val selectedEmployeeId: MutableState<String>,
    private val assignmentStart: MutableState<String>,
    private val assignmentEnd: MutableState<String>,
    private val assignmentType: MutableState<String>,
    private val onSaveAssignment: (
        String,
        String,
        String,
        String,
        String,
        String?,
    ) -> Unit,
    private val shiftState: ShiftUiState,
) {
    @Composable
    operator fun invoke(cardScope: ColumnScope) {
            // An empty roster shows only the hint, so the save button cannot be reached until at
            // least one employee exists.
            if (system.employees.isEmpty()) {
                Text("先に下の登録船員へ 1 名以上追加してください。", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            } else {
                // Employee and date are editable only while creating; in edit mode they stay as
                // they were loaded, so an update keeps the same employee and day.
                if (editingShiftId.value == null) {
                    Text("勤務対象", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                    Row(modifier = Modifier.horizontalScroll(rememberScrollStateWithoutBounce()), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Sorting by id keeps the chip order stable whatever order the list
                        // arrives in; each label shows the first attribute or a placeholder when
                        // the employee has none.
                        system.employees.sortedBy { it.id }.forEach { employee ->
                            FilterChip(selected = selectedEmployeeId.value == employee.id, onClick = { selectedEmployeeId.value = employee.id }, label = { Text("${employee.name} / ${employee.attributes.firstOrNull() ?: "未設定"}") })
                        }
                    }
                    Spacer(modifier = Modifier.height(10.dp))
                    OutlinedTextField(value = assignmentDate.value, onValueChange = { assignmentDate.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("対象日") }, singleLine = true)
                    // When targetMonth is null the hint drops the month and uses generic wording.
                    Text(text = system.targetMonth?.let { "このカードで編集できるのは ${formatShiftTargetMonth(it)} だけです。" } ?: "このカードで編集できるのは対象月のみです。", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                } else {
                    // In edit mode the date is displayed rather than editable, so the cancel path
                    // below is the only way back to a free date field.
                    Text("編集中の勤務日: ${formatDateLabel(assignmentDate.value)}", color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium)
                }
                Spacer(modifier = Modifier.height(10.dp))
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // Start and end are kept as raw strings with no parsing here; the two weights
                    // of 1f split the row evenly.
                    OutlinedTextField(value = assignmentStart.value, onValueChange = { assignmentStart.value = it }, modifier = Modifier.weight(1f), label = { Text("開始") }, singleLine = true)
                    OutlinedTextField(value = assignmentEnd.value, onValueChange = { assignmentEnd.value = it }, modifier = Modifier.weight(1f), label = { Text("終了") }, singleLine = true)
                }
                Spacer(modifier = Modifier.height(10.dp))
                Text("勤務種別", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                Row(modifier = Modifier.horizontalScroll(rememberScrollStateWithoutBounce()), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The three chips behave as a single choice because each writes one of the
                    // keys "regular", "business_trip" or "partial_leave" into the same state.
                    FilterChip(
                        selected = assignmentType.value == "regular",
                        onClick = { assignmentType.value = "regular" },
                        label = { Text("通常") },
                    )
                    FilterChip(
                        selected = assignmentType.value == "business_trip",
                        onClick = { assignmentType.value = "business_trip" },
                        label = { Text("出張") },
                        leadingIcon = { Icon(imageVector = Icons.Default.Work, contentDescription = null, modifier = Modifier.height(16.dp)) },
                    )
                    FilterChip(
                        selected = assignmentType.value == "partial_leave",
                        onClick = { assignmentType.value = "partial_leave" },
                        label = { Text("休暇") },
                        leadingIcon = { Icon(imageVector = Icons.Default.CalendarToday, contentDescription = null, modifier = Modifier.height(16.dp)) },
                    )
                }
                Spacer(modifier = Modifier.height(12.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // Arguments go in this order: employee id, date, start, end, type, then the
                    // editing id, which is null while creating. The button is disabled during a
                    // submit and whenever isShiftDateInTargetMonth rejects the current date.
                    Button(
                        onClick = { onSaveAssignment(selectedEmployeeId.value, assignmentDate.value, assignmentStart.value, assignmentEnd.value, assignmentType.value, editingShiftId.value) },
                        enabled = !shiftState.isSubmitting && isShiftDateInTargetMonth(assignmentDate.value, system.targetMonth),
                    ) {
                        // The label follows the mode, reading as save while creating and update
                        // while editing.
                        Text(if (editingShiftId.value == null) "勤務を保存" else "勤務を更新")
                    }
                    // Cancel does not reset selectedEmployeeId, so the last chosen employee stays
                    // selected for the next new entry.
                    if (editingShiftId.value != null) {
                        // Leaves edit mode and clears the edited assignment fields
                        TextButton(onClick = {
                            editingShiftId.value = null
                            assignmentDate.value = ""
                            assignmentStart.value = ""
                            assignmentEnd.value = ""
                            assignmentType.value = "regular"
                        }) {
                            Text("キャンセル")
                        }
                    }
                }
            }
    }
}
