/*
 * Renders the form for creating or editing a calendar event inside a caller's Compose column.
 * Every input reads and writes a MutableState that the caller owns, so the class keeps no state of
 * its own and recomposition just reads those states back. Which sections appear depends on the
 * selected time mode and recurrence mode, and on whether there are members and tags to choose
 * from. On submit, the button collects the current value of every state and passes them to
 * onUpdateEvent when editingEvent is set. Otherwise it passes them to onCreateEvent and then calls
 * resetEventForm.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.CalendarEvent
import com.galtafen.app.data.FleetMember

/**
 * Editable fields arrive as MutableState so the form can both show and change them, and the caller
 * keeps them alive across recompositions. The form only reads almanacState, eventFormError and
 * availableMembers and never writes them. A non-null editingEvent switches the whole form into
 * edit mode.
 */
class EventFormContent(
    private val editingEvent: CalendarEvent?,
    private val eventTitle: MutableState<String>,
    private val availableMembers: List<FleetMember>,
    private val eventLocation: MutableState<String>,
    private val eventMemo: MutableState<String>,
    private val almanacState: AlmanacUiState,
    private val eventFormError: String?,
    private val resetEventForm: () -> Unit,
    private val eventEndDate: MutableState<String>,
    private val eventDate: MutableState<String>,
    private val eventTimeMode: MutableState<String>,
    private val startTime: MutableState<String>,
    private val endTime: MutableState<String>,
    private val eventRecurrenceMode: MutableState<String>,
    private val eventRecurrenceWeekdays: MutableState<List<Int>>,
    private val eventParticipants: MutableState<List<Int>>,
    private val selectedTagId: MutableState<String>,
    private val onUpdateEvent: (CalendarEvent, String, String, String, String, String, String, String, List<Int>, List<Int>, String, String, String) -> Unit,
    private val onCreateEvent: (String, String, String, String, String, String, String, List<Int>, List<Int>, String, String, String) -> Unit,
) {
    /**
     * As a ColumnScope extension, Content emits its children straight into the caller's Column
     * instead of wrapping them in a layout of its own, so callers must invoke it from inside a
     * Column.
     */
    @Composable
    fun ColumnScope.Content() {
        // The hint about editing everything at once appears only in edit mode and adds its own
        // spacing, so create mode starts directly at the title field.
        if (editingEvent != null) {
            Text(
                text = "タイトル、日時、繰り返し、参加者、場所、メモをまとめて編集できます。",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            Spacer(modifier = Modifier.height(10.dp))
        }
        OutlinedTextField(
            value = eventTitle.value,
            onValueChange = { eventTitle.value = it },
            label = { Text("予定名") },
            singleLine = true,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("almanac-event-title-field"),
        )
        Spacer(modifier = Modifier.height(10.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            OutlinedTextField(
                value = eventDate.value,
                onValueChange = { eventDate.value = it },
                label = { Text("開始日") },
                singleLine = true,
                modifier = Modifier
                    .weight(1f)
                    .testTag("almanac-event-date-field"),
            )
            // The end date field is disabled whenever it is blank, so an empty end date means no
            // end date is set. Only unchecking the checkbox below fills it and enables the field
            // again.
            OutlinedTextField(
                value = eventEndDate.value,
                onValueChange = { eventEndDate.value = it },
                label = { Text("終了日") },
                singleLine = true,
                enabled = eventEndDate.value.isNotBlank(),
                modifier = Modifier
                    .weight(1f)
                    .testTag("almanac-event-end-date-field"),
            )
        }
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The checked state comes from whether the end date is blank, so no separate flag can
            // drift out of step with the field. Unchecking makes the field non-blank, which is
            // also what enables it above.
            Checkbox(
                checked = eventEndDate.value.isBlank(),
                // Checked clears the end date; unchecked starts it at the start date
                onCheckedChange = { checked ->
                    eventEndDate.value = if (checked) "" else eventDate.value
                },
            )
            Text("終了日を設定しない")
        }
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = "時刻設定",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollStateWithoutBounce()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The time mode is stored as one of three string keys, and each chip selects itself by
            // plain string equality. A value other than "time", "all_day" or "unspecified" leaves
            // no chip highlighted and hides the time fields.
            FilterChip(
                selected = eventTimeMode.value == "time",
                onClick = { eventTimeMode.value = "time" },
                label = { Text("時刻を指定") },
            )
            FilterChip(
                selected = eventTimeMode.value == "all_day",
                onClick = { eventTimeMode.value = "all_day" },
                label = { Text("終日") },
            )
            FilterChip(
                selected = eventTimeMode.value == "unspecified",
                onClick = { eventTimeMode.value = "unspecified" },
                label = { Text("時刻未定") },
            )
        }
        // Switching away from "time" only hides these fields. startTime and endTime keep their
        // values and are still passed on submit, so the receiver must decide from the mode whether
        // to use them.
        if (eventTimeMode.value == "time") {
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                OutlinedTextField(
                    value = startTime.value,
                    onValueChange = { startTime.value = it },
                    label = { Text("開始") },
                    singleLine = true,
                    modifier = Modifier.weight(1f),
                )
                // The end time follows the same blank-means-unset rule as the end date: the field
                // is disabled while it is blank, and the checkbox below controls it.
                OutlinedTextField(
                    value = endTime.value,
                    onValueChange = { endTime.value = it },
                    label = { Text("終了") },
                    singleLine = true,
                    enabled = endTime.value.isNotBlank(),
                    modifier = Modifier.weight(1f),
                )
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Checkbox(
                    checked = endTime.value.isBlank(),
                    // Checked clears the end time; unchecked starts it at the start time
                    onCheckedChange = { checked ->
                        endTime.value = if (checked) "" else startTime.value
                    },
                )
                Text("終了時刻を設定しない")
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = "繰り返し",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollStateWithoutBounce()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Each pair maps the stored recurrence key to the label on its chip. Only the key is
            // written to eventRecurrenceMode.
            listOf(
                "none" to "なし",
                "daily" to "毎日",
                "weekly" to "毎週",
                "monthly" to "毎月",
                "yearly" to "毎年",
            ).forEach { (key, label) ->
                FilterChip(
                    selected = eventRecurrenceMode.value == key,
                    onClick = {
                        eventRecurrenceMode.value = key
                        if (key != "weekly") {
                            // Leaving weekly recurrence empties the weekday list, so any mode
                            // other than weekly submits an empty list. Tapping the weekly chip
                            // again while already weekly keeps the days chosen so far.
                            eventRecurrenceWeekdays.value = emptyList()
                        }
                    },
                    label = { Text(label) },
                )
            }
        }
        if (eventRecurrenceMode.value == "weekly") {
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = "曜日",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollStateWithoutBounce()),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // A weekday is stored as its position in weekdayLabels. The toggle appends or
                // removes that index, and the contains check keeps duplicates out. The list keeps
                // tap order rather than weekday order: tapping index 3 and then index 1 yields [3,
                // 1].
                weekdayLabels.forEachIndexed { index, label ->
                    FilterChip(
                        selected = eventRecurrenceWeekdays.value.contains(index),
                        onClick = {
                            val current = eventRecurrenceWeekdays.value
                            eventRecurrenceWeekdays.value =
                                if (current.contains(index)) current - index else current + index
                        },
                        label = { Text(label) },
                    )
                }
            }
        }
        // With no members the whole participants section is skipped, but eventParticipants is
        // still submitted exactly as it stands.
        if (availableMembers.isNotEmpty()) {
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = "参加者",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollStateWithoutBounce()),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Members are toggled by userId with the same append-or-remove logic as weekdays,
                // so the submitted list keeps the order in which members were tapped. The chip
                // shows displayName only.
                availableMembers.forEach { member ->
                    FilterChip(
                        selected = eventParticipants.value.contains(member.userId),
                        onClick = {
                            val current = eventParticipants.value
                            eventParticipants.value =
                                if (current.contains(member.userId)) current - member.userId else current + member.userId
                        },
                        label = { Text(member.displayName) },
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        OutlinedTextField(
            value = eventLocation.value,
            onValueChange = { eventLocation.value = it },
            label = { Text("場所") },
            singleLine = true,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("almanac-event-location-field"),
        )
        Spacer(modifier = Modifier.height(10.dp))
        // Unlike the other text fields, the memo field is not single-line and starts at three
        // visible lines, so line breaks can be entered.
        OutlinedTextField(
            value = eventMemo.value,
            onValueChange = { eventMemo.value = it },
            label = { Text("メモ") },
            minLines = 3,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("almanac-event-description-field"),
        )
        // The tag row is drawn only when almanacState provides tags. selectedTagId is still
        // submitted when the row is hidden.
        if (almanacState.tags.isNotEmpty()) {
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = "タグ",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollStateWithoutBounce()),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // A blank id stands for no tag, and selecting this chip writes an empty string.
                // Because the check uses isBlank, a whitespace-only id also shows this chip as
                // selected.
                FilterChip(
                    selected = selectedTagId.value.isBlank(),
                    onClick = { selectedTagId.value = "" },
                    label = { Text("タグなし") },
                )
                // Each tag's color string goes through Android's Color.parseColor, and the
                // resulting int is wrapped in a Compose Color for the small rounded swatch. This
                // parsing runs again on every recomposition.
                almanacState.tags.forEach { tag ->
                    FilterChip(
                        selected = selectedTagId.value == tag.id,
                        onClick = { selectedTagId.value = tag.id },
                        label = { Text(tag.name) },
                        leadingIcon = {
                            Box(
                                modifier = Modifier
                                    .size(10.dp)
                                    .background(Color(android.graphics.Color.parseColor(tag.color)), RoundedCornerShape(4.dp)),
                            )
                        },
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(12.dp))
        // The error text sits directly above the submit button. Any non-null error also disables
        // that button through the enabled condition below.
        eventFormError?.let { error ->
            Text(
                text = error,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.Bold,
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
        // The button is enabled only when no submission is running, the title is non-blank and
        // there is no form error. Dates, times and other fields are not checked here and go to the
        // callbacks as raw strings.
        Button(
            onClick = {
                if (editingEvent != null) {
                    // The update callback receives the original event first, followed by the same
                    // twelve values in the same order as create. Because several parameters are
                    // positional strings, swapping memo and location would still compile and would
                    // silently mix the two fields up.
                    onUpdateEvent(
                        editingEvent,
                        eventTitle.value,
                        eventDate.value,
                        eventEndDate.value,
                        eventTimeMode.value,
                        startTime.value,
                        endTime.value,
                        eventRecurrenceMode.value,
                        eventRecurrenceWeekdays.value,
                        eventParticipants.value,
                        eventMemo.value,
                        eventLocation.value,
                        selectedTagId.value,
                    )
                } else {
                    onCreateEvent(
                        eventTitle.value,
                        eventDate.value,
                        eventEndDate.value,
                        eventTimeMode.value,
                        startTime.value,
                        endTime.value,
                        eventRecurrenceMode.value,
                        eventRecurrenceWeekdays.value,
                        eventParticipants.value,
                        eventMemo.value,
                        eventLocation.value,
                        selectedTagId.value,
                    )
                    // The form is reset only after a create, so it is empty for the next entry.
                    // The update branch does not reset the form.
                    resetEventForm()
                }
            },
            enabled = !almanacState.isSubmitting && eventTitle.value.isNotBlank() && eventFormError == null,
            modifier = Modifier.testTag("almanac-event-submit"),
        ) {
            // The button label and the callback it triggers both depend on the same editingEvent
            // null check, so they always agree on create versus edit.
            Text(if (editingEvent != null) "予定を保存" else "予定を追加")
        }

        // The cancel button exists only in edit mode. It calls resetEventForm without saving and,
        // like submit, is disabled while a submission is running.
        if (editingEvent != null) {
            Spacer(modifier = Modifier.height(8.dp))
            TextButton(
                onClick = resetEventForm,
                enabled = !almanacState.isSubmitting,
            ) {
                Text("編集をキャンセル")
            }
        }
    }
}
