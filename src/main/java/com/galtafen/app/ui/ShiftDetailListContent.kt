/*
 * Builds the rows of a lazy shift-detail list: a spinner or error first, then, once detail exists,
 * a header, per-employee summaries, the assignment editor, schedule titles, read-only
 * previous-month groups, editable current groups, a shift overview and employee management. The
 * class keeps no state of its own. It reads and writes the MutableState holders it is given, so
 * the edit and clear buttons only stage values, which ShiftDetailActions receives and
 * ClearAssignmentsAction later reads. Each button here that calls a callback or stages state is
 * disabled while shiftState.isSaving is true.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AssistChip
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.ShiftAssignment
import com.galtafen.app.data.ShiftEmployee
import com.galtafen.app.data.ShiftSystemDetail
import com.galtafen.app.ui.utils.formatShiftDateWithWeekday

import kotlin.jvm.functions.Function1

/**
 * Plain vals are fixed at construction, so changed lists or flags need a new instance, while the
 * MutableState fields stay live because rows read .value when they compose; each grouped entry's
 * key is treated as the start date and its list's last shiftDate as the end.
 */
internal class ShiftDetailListContent(
  private val shiftState: ShiftUiState,
  private val detail: ShiftSystemDetail?,
  private val previousMonthTailGroups: List<Map.Entry<String, List<ShiftAssignment>>>,
  private val groupedShifts: List<Map.Entry<String, List<ShiftAssignment>>>,
  private val countBusinessTrip: Boolean,
  private val countPartialLeave: Boolean,
  private val assignmentDate: MutableState<String>,
  private val editingShiftId: MutableState<String>,
  private val selectedEmployeeId: MutableState<String>,
  private val assignmentStart: MutableState<String>,
  private val assignmentEnd: MutableState<String>,
  private val assignmentType: MutableState<String>,
  private val onSaveAssignment: (String, String, String, String, String, String) -> Unit,
  private val showScheduleTitles: MutableState<Boolean>,
  private val onLoadScheduleTitles: () -> Unit,
  private val employeesById: Map<String, ShiftEmployee>,
  private val pendingClearShiftIds: MutableState<List<String>>,
  private val pendingClearLabel: MutableState<String>,
  private val onDeleteAssignment: (String) -> Unit,
  private val employeeDraft: MutableState<String>,
  private val onAddEmployee: (String) -> Unit,
  private val onRemoveEmployee: (String) -> Unit,
) : Function1<LazyListScope, Unit> {
  override fun invoke(
    lazyColumn: LazyListScope
  ): Unit = with(lazyColumn) {
    // The spinner shows only on a first load; a reload while a detail is already held keeps the
    // old rows instead.
    if (shiftState.isLoadingDetail && detail == null) {
      item {
        CircularProgressIndicator()
      }
    }
    // The error row is independent of detail, so it can appear above stale content or with nothing
    // else.
    if (!shiftState.errorMessage.isNullOrBlank()) {
      item {
        Text(text = shiftState.errorMessage, color = MaterialTheme.colorScheme.error)
      }
    }
    // Every row below needs a loaded detail; without it the list is at most a spinner and an
    // error.
    if (detail != null) {
      item {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
          Text(text = "現在表示中のDB: ${detail.systemName}", style = MaterialTheme.typography.titleMedium)
          // The database name line is omitted when blank rather than shown empty.
          detail.dbName.takeIf { it.isNotBlank() }?.let { dbName ->
            Text(text = dbName, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
          }
        }
      }
      item {
        HorizontalDivider()
      }
      val sortedEmployees = detail.employees.sortedBy { it.name }
      // Keys are the employee ids, so ids must be unique within this list for the lazy list to
      // track rows.
      items(items = sortedEmployees, key = { employee -> employee.id }) { employee ->
        val itemSummary = employeeShiftItemSummary(employee, detail, countBusinessTrip, countPartialLeave)
        Row(modifier = Modifier.fillMaxWidth()) {
          Text(text = itemSummary.employeeLabel, style = MaterialTheme.typography.bodySmall, modifier = Modifier.weight(1f))
        }
        Text(text = itemSummary.dateLine, style = MaterialTheme.typography.bodySmall)
        Text(text = "合計時間: ${itemSummary.totalHoursLabel}", style = MaterialTheme.typography.bodySmall)
      }
      item {
        HorizontalDivider()
      }

      item {
        // The editor gets the same state holders that the edit buttons below fill, which is how
        // pressing edit on a shift loads it into the form.
        ShiftDetailActions(
          detail = detail,
          assignmentDate = assignmentDate,
          editingShiftId = editingShiftId,
          selectedEmployeeId = selectedEmployeeId,
          assignmentStart = assignmentStart,
          assignmentEnd = assignmentEnd,
          assignmentType = assignmentType,
          onSaveAssignment = onSaveAssignment,
          shiftState = shiftState,
        )
      }
      item {
        HorizontalDivider()
      }

      item {
        ScheduleTitlesContent(
          shiftState = shiftState,
          showScheduleTitles = showScheduleTitles,
          onLoadScheduleTitles = onLoadScheduleTitles,
        )
      }
      // Previous-month groups are display only: no clear, edit or delete buttons, and no section
      // at all when the list is empty.
      if (previousMonthTailGroups.isNotEmpty()) {
        item {
          HorizontalDivider()
        }
        items(items = previousMonthTailGroups, key = { entry -> entry.key }) { entry ->
          val start = formatShiftDateWithWeekday(entry.key)
          // last() throws on an empty list, so every group must hold at least one shift.
          val end = formatShiftDateWithWeekday(entry.value.last().shiftDate)
          Text(text = "${start}～${end}までの勤務", style = MaterialTheme.typography.bodySmall, fontWeight = FontWeight.SemiBold)
          entry.value.forEach { shift ->
            val shiftLabel =
              run {
                // A shift whose employee is missing from employeesById shows the raw employee id
                // in place of a name.
                val employeeName = employeesById[shift.employeeId]?.name ?: shift.employeeId
                "$employeeName / ${shift.shiftDate}"
              }
            Text(text = "${shiftLabel} ${shift.startTime}-${shift.endTime}", style = MaterialTheme.typography.bodySmall)
          }
        }
      }
      // An empty current-month grouping shows a single placeholder row instead of group rows.
      if (groupedShifts.isEmpty()) {
        item {
          Text(text = "シフトなし", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
      } else {
        val items = groupedShifts
        // The range runs from the entry key to the last shift's date, so with a key for day one
        // and a last shift on day seven, the header spans day one to day seven after formatting.
        items(items = items, key = { entry -> entry.key }, contentType = { null as Any? }) { entry ->
          val rawStart = entry.key
          val rawEnd = entry.value.last().shiftDate
          val start = com.galtafen.app.ui.utils.formatShiftDateWithWeekday(rawStart)
          val end = com.galtafen.app.ui.utils.formatShiftDateWithWeekday(rawEnd)
          Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(text = "${start}～${end}までの勤務", style = MaterialTheme.typography.bodySmall, fontWeight = FontWeight.SemiBold, modifier = Modifier.weight(1f))
            TextButton(
              onClick = { pendingClearShiftIds.value = entry.value.map { it.id }
                pendingClearLabel.value = "${start}～${end}のシフト"
                         },
              enabled = !shiftState.isSaving,
            ) {
              Text(text = "クリア")
            }
          }
          entry.value.forEach { shift ->
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
              // "regular" is the default from AssignmentTypeInitializer, so only other types get a
              // chip.
              if (shift.assignmentType != "regular") {
                AssistChip(onClick = {  }, label = { Text(text = shift.assignmentType) })
              }
              val shiftLabel =
                run {
                  val employeeName = employeesById[shift.employeeId]?.name ?: shift.employeeId
                  "$employeeName / ${shift.shiftDate}"
                }
              Text(text = "${shiftLabel} ${shift.startTime}-${shift.endTime}", style = MaterialTheme.typography.bodySmall, modifier = Modifier.weight(1f))
              // All six editor fields are overwritten together, so a half-edited form is replaced
              // by this shift's stored values, including its id.
              TextButton(onClick = { editingShiftId.value = shift.id
                selectedEmployeeId.value = shift.employeeId
                assignmentDate.value = shift.shiftDate
                assignmentStart.value = shift.startTime
                assignmentEnd.value = shift.endTime
                assignmentType.value = shift.assignmentType
                         }, enabled = !shiftState.isSaving) {
                Text(text = "編集")
              }
            }
            // This delete button sits outside the row, so each shift gets its own button below its
            // row, and it deletes at once by id.
            TextButton(
              onClick = { onDeleteAssignment(shift.id) },
              enabled = !shiftState.isSaving,
            ) {
              Text(text = "削除", color = MaterialTheme.colorScheme.error)
            }
          }
        }
      }
      item {
        HorizontalDivider()
      }

      // The shift overview is skipped when the detail has no shifts; it shares the pending clear
      // states, so a clear staged there uses the same confirmation path.
      if (detail.shifts.isNotEmpty()) {
        item {
          ShiftDetailShiftsContent(
            shiftState = shiftState,
            detail = detail,
            pendingClearShiftIds = pendingClearShiftIds,
            pendingClearLabel = pendingClearLabel,
          )
        }
      }
      item {
        // The add-employee form is always shown once detail exists, even when the employee list is
        // empty.
        EmployeeDraftContent(
          employeeDraft = employeeDraft,
          onAddEmployee = onAddEmployee,
          shiftState = shiftState,
        )
      }
      if (detail.employees.isEmpty()) {
        item {
          Text(text = "従業員データがありません", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
      } else {
        // Stable sort: ordered by name, equal names keep their sortOrder order
        val items = detail.employees.sortedBy { it.sortOrder }.sortedBy { it.name }
        // The "employee-manage-" prefix keeps these keys apart from the plain employee-id keys of
        // the summary rows in the same lazy list.
        items(items = items, key = { employee -> "employee-manage-${employee.id}" }) { employee ->
          Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
          ) {
            Text(text = employee.name, modifier = Modifier.weight(1f))
            // Only employees marked deletable get a working remove button; the rest show a
            // permanently disabled one, so the row layout stays the same.
            if (employee.deletable) {
              TextButton(
                onClick = { onRemoveEmployee(employee.id) },
                enabled = !shiftState.isSaving,
              ) {
                Text(text = "削除", color = MaterialTheme.colorScheme.error)
              }
            } else {
              TextButton(onClick = {  }, enabled = false) {
                Text(text = "削除不可")
              }
            }
          }
        }
      }
    }
  }
}
