/*
 * Renders one shift table as a scrolling list: a loading or error item, a summary card, the
 * assignment form, the table's assignments grouped by day, a table-wide item, and the crew with an
 * add field. The form fields, the editing id and the schedule-title toggle are states created
 * here. The same state objects go to the form and to every day group, so what one changes the
 * other reads on the next recomposition. A pending-clear id list, also shared, drives a
 * confirmation dialog that hands the ids to onClearAssignments. Small row composables and a month
 * check for day keys complete the file.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.ShiftAssignment
import com.galtafen.app.data.ShiftEmployee
import java.time.LocalDate
import java.time.YearMonth

/**
 * One shift table: its summary, the assignment form, the month's assignments day by day (with the
 * almanac's schedule titles on demand), and the crew rows of the table.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ShiftDetailScreen(
    uiState: GaltaFenUiState,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onOpenSettings: () -> Unit,
    onAddEmployee: (String) -> Unit,
    onRemoveEmployee: (String) -> Unit,
    onSaveAssignment: (String, String, String, String, String, String?) -> Unit,
    onDeleteAssignment: (String) -> Unit,
    onClearAssignments: (List<String>) -> Unit,
    onLoadScheduleTitles: () -> Unit,
) {
    val shiftState = uiState.shift
    val detail = shiftState.detail
    // rememberSaveable keeps these drafts across rotation and activity recreation; the plain
    // strings start empty.
    val assignmentDate = rememberSaveable { mutableStateOf("") }
    // This state object is handed both to the form and to every day group below.
    val editingShiftId = rememberSaveable(init = ShiftDetailEditingShiftId())
    val selectedEmployeeId = rememberSaveable { mutableStateOf("") }
    val assignmentStart = rememberSaveable { mutableStateOf("") }
    val assignmentEnd = rememberSaveable { mutableStateOf("") }
    // The type starts as "regular"; ShiftAssignmentRow adds a type label only for "business_trip"
    // and "partial_leave".
    val assignmentType = rememberSaveable { mutableStateOf("regular") }
    val showScheduleTitles = rememberSaveable(init = ShiftDetailShowScheduleTitles())
    val employeeDraft = rememberSaveable(init = ShiftDetailEmployeeDraft())
    // These use plain remember, not saveable, so a pending confirmation is lost if the activity is
    // recreated; a non-empty list is what opens the dialog at the end.
    val pendingClearShiftIds = remember { mutableStateOf(emptyList<String>()) }
    val pendingClearLabel = remember { mutableStateOf("") }
    // The map is rebuilt only when detail changes. If ids repeat, associateBy keeps the last
    // employee.
    val employeesById = remember(detail) { detail?.employees.orEmpty().associateBy { it.id } }
    // Days in date order; assignments of a day in start-time order.
    val shiftsByDate = remember(detail) {
        // A missing start time counts as the empty string, so untimed assignments come first
        // within their day. groupBy keeps the sorted order, so each entry is one day with its
        // assignments already in order.
        detail?.shifts.orEmpty()
            .sortedWith(compareBy<ShiftAssignment> { it.date }.thenBy { it.startTime.orEmpty() })
            .groupBy { it.date }
            .entries.toList()
    }
    // The title, back icon and actions come from small content holders that are invoked inside the
    // slots; the transparent colors let whatever is behind the scaffold show through.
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
                .padding(innerPadding),
            contentPadding = PaddingValues(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            // The loading card appears only on a first load; once a detail exists, a reload keeps
            // the old table on screen instead.
            if (shiftState.isLoadingDetail && detail == null) {
                item { LoadingCard(text = "当直表を読み込んでいます。") }
            }
            // An error shows above the table without hiding it, so a failed refresh leaves the
            // last loaded detail visible.
            if (!shiftState.errorMessage.isNullOrBlank()) {
                item { ShiftListErrorItem(shiftState) }
            }
            // Everything below needs a loaded table; without one, the list holds at most the
            // loading and error items.
            if (detail != null) {
                item { ShiftSystemCard(detail) }
                // The assignment form gets the same field states as the day groups and saves
                // through onSaveAssignment with six values, the last of which may be null.
                item {
                    ShiftDetailItemContent(
                        system = detail,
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
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        ModuleSectionHeader(title = "勤務一覧")
                        // Turning the titles on also requests them; turning them off only hides
                        // them. While schedules load, the button is disabled, so it cannot be
                        // toggled meanwhile.
                        TextButton(
                            onClick = {
                                showScheduleTitles.value = !showScheduleTitles.value
                                if (showScheduleTitles.value) onLoadScheduleTitles()
                            },
                            enabled = !shiftState.isLoadingSchedules,
                        ) {
                            Text(if (showScheduleTitles.value) "予定を隠す" else "予定を表示")
                        }
                    }
                }
                // An empty table shows one placeholder and also leaves out the table-wide item
                // below, which appears only alongside at least one day.
                if (shiftsByDate.isEmpty()) {
                    item {
                        Text(
                            text = "シフトなし",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                } else {
                    // ShiftGroupKeySelector gives each day group its key, so Compose keeps item
                    // state with its day when days come and go; each entry is destructured into
                    // the date and that day's sorted assignments.
                    items(items = shiftsByDate, key = ShiftGroupKeySelector) { (date, shifts) ->
                        val column = ShiftDetailColumnContent(
                            shiftState,
                            date,
                            shifts,
                            pendingClearShiftIds,
                            pendingClearLabel,
                            showScheduleTitles,
                            employeesById,
                            editingShiftId,
                            selectedEmployeeId,
                            assignmentDate,
                            assignmentStart,
                            assignmentEnd,
                            assignmentType,
                            onDeleteAssignment,
                        )
                        ModuleSurfaceCard { with(column) { Content() } }
                    }
                    // This item receives the same pending-clear states as the day groups; whatever
                    // ids it places there are what the dialog below confirms.
                    item {
                        with(ShiftSystemItemContent(shiftState, detail, pendingClearShiftIds, pendingClearLabel)) { Content() }
                    }
                }
                item { ModuleSectionHeader(title = "登録船員") }
                item {
                    ModuleSurfaceCard {
                        // The draft name is saveable, so a half-typed name survives recreation.
                        OutlinedTextField(
                            value = employeeDraft.value,
                            onValueChange = { employeeDraft.value = it },
                            modifier = Modifier.fillMaxWidth(),
                            singleLine = true,
                            label = { Text("船員名") },
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                        // onAddEmployee receives the draft as typed. The field is cleared
                        // afterwards only when the draft held non-blank text.
                        Button(
                            onClick = {
                                onAddEmployee(employeeDraft.value)
                                if (employeeDraft.value.isNotBlank()) employeeDraft.value = ""
                            },
                            enabled = !shiftState.isSubmitting,
                        ) {
                            Text("船員を追加")
                        }
                    }
                }
                // Crew rows are sorted by ShiftEmployeeNameComparator and keyed by id. Ids must be
                // unique within the table, because LazyColumn rejects duplicate keys.
                val employees = detail.employees.sortedWith(ShiftEmployeeNameComparator())
                // ShiftEmployeeItem builds an item-content lambda, which is invoked straight away
                // with this item scope and the index.
                items(count = employees.size, key = { employees[it].id }) { index ->
                    ShiftEmployeeItem(employees, shiftState) { employee -> onRemoveEmployee(employee.id) }(this, index)
                }
            }
        }
    }
    // The dialog sits outside the scaffold and shows while any ids are pending; dismissing,
    // cancelling and confirming all empty the list, which closes it.
    if (pendingClearShiftIds.value.isNotEmpty()) {
        // Confirm hands over the pending ids before emptying the list; in the reverse order,
        // onClearAssignments would receive an empty list.
        AlertDialog(
            onDismissRequest = { pendingClearShiftIds.value = emptyList() },
            title = { Text("勤務をクリア") },
            text = { Text("${pendingClearLabel.value}を削除します。よろしいですか？") },
            confirmButton = {
                TextButton(
                    onClick = {
                        onClearAssignments(pendingClearShiftIds.value)
                        pendingClearShiftIds.value = emptyList()
                    },
                ) {
                    Text("クリア", color = MaterialTheme.colorScheme.error)
                }
            },
            dismissButton = {
                TextButton(onClick = { pendingClearShiftIds.value = emptyList() }) { Text("キャンセル") }
            },
        )
    }
}

/**
 * The content description is what screen readers announce for this icon.
 */
@Composable
internal fun ShiftDetailBackIcon() {
    Icon(imageVector = Icons.Default.ArrowBack, contentDescription = "戻る")
}

@Composable
internal fun ShiftDetailRefreshIcon() {
    Icon(imageVector = Icons.Default.Refresh, contentDescription = "更新")
}

@Composable
internal fun ShiftDetailSettingsLabel() {
    Text("設定")
}

/** One assignment of a day: who, the times and a non-regular type, with edit and delete. */
@Composable
internal fun ShiftAssignmentRow(
    shift: ShiftAssignment,
    employee: ShiftEmployee?,
    isBusy: Boolean,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // Only two types get a label, and its trailing separator joins it to the times; "regular"
        // and any other value show the times alone.
        val type = when (shift.effectiveAssignmentType) {
            "business_trip" -> "出張・"
            "partial_leave" -> "休暇・"
            else -> ""
        }
        // Missing times are dropped before joining: both give "09:00-17:00", only a start gives
        // "09:00", and none gives an empty string.
        val times = listOfNotNull(shift.startTime, shift.endTime).joinToString("-")
        // The name falls back to the raw employee id and then to the unassigned label, so an
        // assignment whose employee is not in the table still shows its id.
        Text(
            text = "${employee?.name ?: shift.employeeId ?: "未割当"}  $type$times",
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.weight(1f),
        )
        // The caller's isBusy disables edit and delete together.
        TextButton(onClick = onEdit, enabled = !isBusy) { Text("編集") }
        TextButton(onClick = onDelete, enabled = !isBusy) {
            Text("削除", color = MaterialTheme.colorScheme.error)
        }
    }
}

/** A crew row of the table: the name, its attributes and the remove button. */
@Composable
internal fun ShiftEmployeeCardContent(
    shiftState: ShiftUiState,
    employee: ShiftEmployee,
    onRemoveEmployee: (ShiftEmployee) -> Unit,
) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // Attributes are appended in parentheses only when there are any: ["A", "B"] gives "name
        // (A, B)", and an empty list gives the bare name.
        Text(
            text = employee.name + employee.attributes.takeIf { it.isNotEmpty() }?.joinToString(prefix = "  (", postfix = ")").orEmpty(),
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurface,
        )
        // Removal is blocked while any submission runs, through the shared isSubmitting flag.
        TextButton(onClick = { onRemoveEmployee(employee) }, enabled = !shiftState.isSubmitting) {
            Text("削除", color = MaterialTheme.colorScheme.error)
        }
    }
}

/** Whether the day key lies in the table's month; a table without a month takes any valid day. */
internal fun isShiftDateInTargetMonth(date: String, targetMonth: String?): Boolean {
    // A key that isn't an ISO date after trimming is never inside the month.
    val day = runCatching { LocalDate.parse(date.trim()) }.getOrNull() ?: return false
    // A null, blank or unparsable month yields null here, and the function returns true, so any
    // valid day passes.
    val month = targetMonth?.takeIf { it.isNotBlank() }?.let { runCatching { YearMonth.parse(it.trim()) }.getOrNull() }
        ?: return true
    // Only year and month are compared: any day of the table's month passes, and the same month in
    // another year fails.
    return YearMonth.from(day) == month
}
