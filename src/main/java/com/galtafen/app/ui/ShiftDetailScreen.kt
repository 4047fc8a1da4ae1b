package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.ShiftAssignment
import com.galtafen.app.data.ShiftEmployee

/**
 * One shift table: its head, the assignment form, the days with their assignments (and, when
 * asked for, the almanac's schedule titles of those days), and the crew of the table. Clearing a
 * day or the whole month asks first.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ShiftDetailScreen(
    uiState: GaltaFenUiState,
    systemId: String,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onOpenSettings: () -> Unit,
    onSaveAssignment: (String, String, String, String, String, String?) -> Unit,
    onDeleteAssignment: (String) -> Unit,
    onClearAssignments: (List<String>) -> Unit,
    onLoadScheduleTitles: () -> Unit,
    onAddEmployee: (String) -> Unit,
    onRemoveEmployee: (String) -> Unit,
) {
    val shiftState = uiState.shift
    val detail = shiftState.detail?.takeIf { it.id == systemId }
    val assignmentDate = rememberSaveable(systemId, init = AssignmentDateInitializer)
    val editingShiftId = rememberSaveable(systemId, init = ShiftDetailEditingShiftId())
    val selectedEmployeeId = rememberSaveable(systemId) { mutableStateOf("") }
    val assignmentStart = rememberSaveable(systemId, init = AssignmentStartInitializer)
    val assignmentEnd = rememberSaveable(systemId, init = AssignmentEndInitializer)
    val assignmentType = rememberSaveable(systemId, init = AssignmentTypeInitializer)
    val showScheduleTitles = rememberSaveable(systemId, init = ShiftDetailShowScheduleTitles())
    val employeeDraft = rememberSaveable(systemId, init = ShiftDetailEmployeeDraft())
    val pendingClearShiftIds = remember(systemId) { mutableStateOf(emptyList<String>()) }
    val pendingClearLabel = remember(systemId) { mutableStateOf("") }
    val employeesById = remember(detail?.employees) { detail?.employees.orEmpty().associateBy { it.id } }
    // The days shown: those with assignments, and while titles are shown, those of the month with a title.
    val days = remember(detail, showScheduleTitles.value, shiftState.scheduleTitlesByDate) {
        val shiftsByDate = detail?.shifts.orEmpty().groupBy { it.date }
        val titleDates = if (showScheduleTitles.value) {
            shiftState.scheduleTitlesByDate.keys.filter { isShiftDateInTargetMonth(it, detail?.targetMonth) }
        } else {
            emptyList()
        }
        (shiftsByDate.keys + titleDates).distinct().sorted()
            .map { date -> date to shiftsByDate[date].orEmpty().sortedBy { it.startTime ?: "99:99" } }
    }
    val rules = remember(shiftState.rules) { parseShiftRuleDrafts(shiftState.rules) }
    val employees = detail?.employees.orEmpty().sortedWith(compareBy({ it.sortOrder }, { it.name }))

    Scaffold(
        topBar = {
            TopAppBar(
                title = { ShiftDetailTitleContent(detail).invoke() },
                navigationIcon = { ShiftDetailNavigationContent(onBack).invoke() },
                actions = { with(ShiftDetailActionsContent(onOpenSettings, onRefresh)) { invoke() } },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
            )
        },
        containerColor = Color.Transparent,
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .testTag("shift-detail-screen"),
            contentPadding = PaddingValues(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            if (shiftState.isLoadingDetail && detail == null) {
                item { CircularProgressIndicator() }
            }
            if (!shiftState.errorMessage.isNullOrBlank()) {
                item { ShiftErrorSlot(shiftState) }
            }
            if (detail != null) {
                item { ShiftSystemCard(detail) }
                item { ModuleSectionHeader("勤務を登録") }
                item {
                    ShiftDetailItemContent(
                        detail, assignmentDate, editingShiftId, selectedEmployeeId,
                        assignmentStart, assignmentEnd, assignmentType, onSaveAssignment, shiftState,
                    )
                }
                item { ModuleSectionHeader("勤務一覧") }
                item { ScheduleTitlesSwitch(showScheduleTitles, shiftState, onLoadScheduleTitles) }
                if (detail.shifts.isNotEmpty()) {
                    item { with(ShiftSystemItemContent(shiftState, detail, pendingClearShiftIds, pendingClearLabel)) { Content() } }
                }
                if (days.isEmpty()) {
                    item { EmptyStateText("この月の勤務はまだありません。") }
                } else {
                    items(items = days, key = { (date, _) -> date }) { (date, shifts) ->
                        ModuleSurfaceCard(modifier = Modifier.testTag("shift-day-$date")) {
                            with(
                                ShiftDetailColumnContent(
                                    shiftState, date, shifts, pendingClearShiftIds, pendingClearLabel, showScheduleTitles,
                                    employeesById, editingShiftId, selectedEmployeeId, assignmentDate, assignmentStart,
                                    assignmentEnd, assignmentType, onDeleteAssignment,
                                ),
                            ) { Content() }
                        }
                    }
                }
                item { ModuleSectionHeader("登録船員") }
                item {
                    EmployeeAddCardItem(employeeDraft, shiftState, onAddEmployee = { AddEmployeeAction(onAddEmployee, employeeDraft)() })
                }
                items(count = employees.size, key = { index -> employees[index].id }) { index ->
                    ShiftEmployeeItem(employees, shiftState) { employee -> onRemoveEmployee(employee.id) }(this, index)
                }
                items(count = employees.size, key = { index -> "summary-" + employees[index].id }) { index ->
                    ShiftEmployeeSummaryItem(
                        employees, detail, rules.countBusinessTripAsConsecutive, rules.countPartialLeaveAsConsecutive,
                    )(this, index)
                }
            }
        }
    }

    ShiftClearConfirmDialog(pendingClearShiftIds, pendingClearLabel, onClearAssignments)
}

/** The switch that shows the almanac's schedule titles on the days; turning it on loads them. */
@Composable
private fun ScheduleTitlesSwitch(
    showScheduleTitles: MutableState<Boolean>,
    shiftState: ShiftUiState,
    onLoadScheduleTitles: () -> Unit,
) {
    ModuleSurfaceCard {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = if (shiftState.isLoadingSchedules) "航海暦の予定を読み込んでいます…" else "航海暦の予定を表示",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium,
            )
            Switch(
                checked = showScheduleTitles.value,
                onCheckedChange = ShowScheduleTitlesToggle(onLoadScheduleTitles, showScheduleTitles),
                modifier = Modifier.testTag("shift-schedule-titles-switch"),
            )
        }
    }
}

/** The confirm step of a staged clear (a day or the whole month). */
@Composable
private fun ShiftClearConfirmDialog(
    pendingClearShiftIds: MutableState<List<String>>,
    pendingClearLabel: MutableState<String>,
    onClearAssignments: (List<String>) -> Unit,
) {
    if (pendingClearShiftIds.value.isEmpty()) return
    AlertDialog(
        onDismissRequest = { pendingClearShiftIds.value = emptyList() },
        title = { Text("勤務をクリア") },
        text = { Text("${pendingClearLabel.value}（${pendingClearShiftIds.value.size} 件）を削除します。") },
        confirmButton = {
            TextButton(onClick = ClearAssignmentsAction(onClearAssignments, pendingClearShiftIds)) {
                Text("クリアする", color = MaterialTheme.colorScheme.error)
            }
        },
        dismissButton = {
            TextButton(onClick = { pendingClearShiftIds.value = emptyList() }) { Text("キャンセル") }
        },
    )
}

/** One assignment of a day: who, when and what kind, with its edit and delete buttons. */
@Composable
internal fun ShiftAssignmentRow(
    shift: ShiftAssignment,
    employee: ShiftEmployee?,
    isBusy: Boolean,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
) {
    val kind = when (shift.effectiveAssignmentType) {
        "business_trip" -> "出張"
        "partial_leave" -> "休暇"
        else -> "通常"
    }
    val time = listOfNotNull(shift.startTime?.take(5), shift.endTime?.take(5)).joinToString("〜").ifBlank { "時刻なし" }
    Row(
        modifier = Modifier.fillMaxWidth().testTag("shift-assignment-${employee?.name ?: shift.employeeId}-${shift.date}"),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = "${employee?.name ?: "未割当"}  $time  $kind",
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium,
        )
        TextButton(onClick = onEdit, enabled = !isBusy) { Text("編集") }
        TextButton(onClick = onDelete, enabled = !isBusy) { Text("削除", color = MaterialTheme.colorScheme.error) }
    }
}

/** A crew member of the table: name, attribute tags, linked user and the button that removes them. */
@Composable
internal fun ColumnScope.ShiftEmployeeCardContent(
    shiftState: ShiftUiState,
    employee: ShiftEmployee,
    onRemoveEmployee: (ShiftEmployee) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = employee.name,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleSmall,
        )
        TextButton(
            onClick = { onRemoveEmployee(employee) },
            enabled = !shiftState.isSubmitting,
            modifier = Modifier.testTag("shift-employee-remove-${employee.name}"),
        ) { Text("外す", color = MaterialTheme.colorScheme.error) }
    }
    Text(
        text = (if (employee.attributes.isEmpty()) "属性なし" else employee.attributes.joinToString("・")) +
            (if (employee.userId != null) "・ユーザー紐付けあり" else ""),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
}

/** A crew member's days this month by kind, and their longest run of days in a row. */
@Composable
internal fun ColumnScope.ShiftEmployeeSummaryCardContent(
    employee: ShiftEmployee,
    regularDays: Int,
    businessTripDays: Int,
    partialLeaveDays: Int,
    totalDays: Int,
    maxConsecutiveDays: Int,
) {
    Text(
        text = "${employee.name} の勤務",
        color = MaterialTheme.colorScheme.onSurface,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.titleSmall,
    )
    Text(
        text = "通常 $regularDays・出張 $businessTripDays・休暇 $partialLeaveDays・合計 $totalDays 日・最長連続 $maxConsecutiveDays 日",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
}
