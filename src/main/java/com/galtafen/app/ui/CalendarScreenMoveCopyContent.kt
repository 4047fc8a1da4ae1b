package com.galtafen.app.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.AlmanacCalendarSummary
import com.galtafen.app.data.CalendarEvent

/**
 * The move/copy form of the event picked in the list: the target calendar (this one or another),
 * the date and the time. A copy may take a new title. [moveCopyFormError] is shown and holds the
 * submit back while it is not blank.
 */
@Composable
internal fun ColumnScope.CalendarScreenMoveCopyContent(
    moveCopyTitle: MutableState<String>,
    moveCopyEvent: CalendarEvent?,
    availableCalendars: List<AlmanacCalendarSummary>,
    moveCopyFormError: String,
    almanacState: AlmanacUiState,
    resetMoveCopyForm: () -> Unit,
    moveCopyMode: MutableState<String>,
    moveCopyTargetCalendarId: MutableState<String>,
    moveCopyEndDate: MutableState<String>,
    moveCopyDate: MutableState<String>,
    moveCopyTimeMode: MutableState<String>,
    moveCopyStartTime: MutableState<String>,
    moveCopyEndTime: MutableState<String>,
    onMoveCopyEvent: (String, String, String?, String, String, String?, String?, String?, String) -> Unit,
    currentCalendarId: String,
) {
    if (moveCopyEvent != null) {
        Text(
            text = "「${moveCopyEvent.title}」を${if (moveCopyMode.value == "move") "移動" else "コピー"}します。",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        Spacer(modifier = Modifier.height(10.dp))
    }
    // Only a copy sends a title; a move keeps the event's own.
    if (moveCopyMode.value == "copy") {
        OutlinedTextField(
            value = moveCopyTitle.value,
            onValueChange = { moveCopyTitle.value = it },
            label = { Text("コピーの予定名") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(modifier = Modifier.height(10.dp))
    }
    Text(
        text = "移動先の航海暦",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollStateWithoutBounce()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // A blank target stands for the calendar shown.
        val targetId = moveCopyTargetCalendarId.value.ifBlank { currentCalendarId }
        availableCalendars.forEach { calendar ->
            FilterChip(
                selected = targetId == calendar.id,
                onClick = { moveCopyTargetCalendarId.value = calendar.id },
                label = { Text(calendar.title) },
            )
        }
    }
    Spacer(modifier = Modifier.height(10.dp))
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        OutlinedTextField(
            value = moveCopyDate.value,
            onValueChange = { moveCopyDate.value = it },
            label = { Text("日付") },
            singleLine = true,
            modifier = Modifier.weight(1f),
        )
        OutlinedTextField(
            value = moveCopyEndDate.value,
            onValueChange = { moveCopyEndDate.value = it },
            label = { Text("終了日") },
            singleLine = true,
            modifier = Modifier.weight(1f),
        )
    }
    Spacer(modifier = Modifier.height(10.dp))
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollStateWithoutBounce()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        FilterChip(
            selected = moveCopyTimeMode.value == "time",
            onClick = { moveCopyTimeMode.value = "time" },
            label = { Text("時刻を指定") },
        )
        FilterChip(
            selected = moveCopyTimeMode.value == "all_day",
            onClick = CalendarScreenMoveCopyAllDay(moveCopyTimeMode),
            label = { Text("終日") },
        )
        FilterChip(
            selected = moveCopyTimeMode.value == "unspecified",
            onClick = CalendarScreenMoveCopyUnspecified(moveCopyTimeMode),
            label = { Text("時刻未定") },
        )
    }
    if (moveCopyTimeMode.value == "time") {
        Spacer(modifier = Modifier.height(10.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // A new start time carries the end along, so the event keeps its length.
            OutlinedTextField(
                value = moveCopyStartTime.value,
                onValueChange = CalendarScreenMoveCopyAdjustEnd(moveCopyDate, moveCopyEndDate, moveCopyStartTime, moveCopyEndTime),
                label = { Text("開始") },
                singleLine = true,
                modifier = Modifier.weight(1f),
            )
            OutlinedTextField(
                value = moveCopyEndTime.value,
                onValueChange = CalendarScreenMoveCopyEndTimeSet(moveCopyEndTime),
                label = { Text("終了") },
                singleLine = true,
                enabled = moveCopyEndTime.value.isNotBlank(),
                modifier = Modifier.weight(1f),
            )
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(
                checked = moveCopyEndTime.value.isBlank(),
                onCheckedChange = CalendarScreenMoveCopyEndTimeToggle(moveCopyEndTime, moveCopyDate, moveCopyStartTime, moveCopyEndDate),
            )
            Text("終了時刻を設定しない")
        }
    }
    if (moveCopyFormError.isNotBlank()) {
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = moveCopyFormError,
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
    Spacer(modifier = Modifier.height(12.dp))
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        Button(
            onClick = {
                if (moveCopyEvent != null) {
                    CalendarScreenMoveCopySubmit(
                        onMoveCopyEvent, moveCopyEvent, resetMoveCopyForm, moveCopyMode, moveCopyTitle,
                        moveCopyTargetCalendarId, currentCalendarId, moveCopyDate, moveCopyEndDate,
                        moveCopyTimeMode, moveCopyStartTime, moveCopyEndTime,
                    )()
                }
            },
            enabled = moveCopyEvent != null && !almanacState.isSubmitting && moveCopyFormError.isBlank(),
        ) {
            CalendarScreenMoveCopyButtonLabel(moveCopyMode)
        }
        TextButton(onClick = resetMoveCopyForm, enabled = !almanacState.isSubmitting) {
            Text("キャンセル")
        }
    }
}
