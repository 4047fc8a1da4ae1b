/*
 * Draws the body of the calendar settings card, showing one of two layouts depending on the
 * caller's permissions. A manager gets a title field, participant chips, a save button and a
 * delete button. A member who may only leave gets a short notice and a leave button. If both flags
 * are false, nothing is drawn. Edits are written straight into the shared MutableState holders.
 * Delete and leave only store a key in pendingCalendarAction, and whatever observes that state
 * acts on it.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.AlmanacCalendarDetailResponse

internal class CalendarSettingsCardContent(
    private val canManageCalendar: Boolean,
    private val calendarTitleDraft: MutableState<String>,
    private val availableMembers: List<com.galtafen.app.data.FleetMember>,
    private val onSaveCalendarSettings: (String, List<Int>) -> Unit,
    private val selectedParticipantIds: MutableState<List<Int>>,
    private val almanacState: AlmanacUiState,
    private val calendarDetail: AlmanacCalendarDetailResponse,
    private val pendingCalendarAction: MutableState<String?>,
    private val canLeaveCalendar: Boolean
) {
    @Composable
    operator fun invoke(p0: ColumnScope) {
        if (canManageCalendar) {
            OutlinedTextField(
                value = calendarTitleDraft.value,
                onValueChange = { calendarTitleDraft.value = it },
                label = { Text("暦名") },
                singleLine = true,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("almanac-calendar-title-field")
            )
            // With no members there are no chips, and the participant selection stays as it was.
            if (availableMembers.isNotEmpty()) {
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = "参加者",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Scrolls sideways, so a long member list stays on one line instead of wrapping.
                Row(
                    modifier = Modifier.horizontalScroll(rememberScrollStateWithoutBounce()),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    availableMembers.forEach { member ->
                        val isOwnerLocked = member.userId == calendarDetail.calendar.ownerId
                        val selected = selectedParticipantIds.value.contains(member.userId)
                        FilterChip(
                            selected = selected,
                            onClick = {
                                if (!isOwnerLocked) {
                                    // Builds a new list rather than changing the old one, so the
                                    // state sees a new value and recomposes. For example, with [3,
                                    // 7], tapping member 7 gives [3] and tapping member 9 gives
                                    // [3, 9]. The contains check keeps an id from being added
                                    // twice.
                                    selectedParticipantIds.value = if (selectedParticipantIds.value.contains(member.userId)) {
                                        selectedParticipantIds.value.filterNot { it == member.userId }
                                    } else {
                                        selectedParticipantIds.value + member.userId
                                    }
                                }
                            },
                            enabled = !isOwnerLocked,
                            label = {
                                Text(
                                    if (isOwnerLocked) {
                                        "${member.displayName ?: member.role} (オーナー)"
                                    } else {
                                        // Uses the role as the label when there is no display
                                        // name.
                                        member.displayName ?: member.role
                                    }
                                )
                            }
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
            // Sorting both lists makes the comparison ignore order. A selection of [7, 3] against
            // members [3, 7] counts as unchanged, so the save button stays disabled until the
            // title or the set of ids really differs.
            val isChanged = calendarTitleDraft.value != calendarDetail.calendar.title ||
                    selectedParticipantIds.value.sorted() != calendarDetail.calendar.members.sorted()

            // Passes the current draft and selection to the caller as they are, including any
            // order the chips produced.
            Button(
                onClick = {
                    onSaveCalendarSettings(calendarTitleDraft.value, selectedParticipantIds.value)
                },
                enabled = !almanacState.isSubmitting && isChanged
            ) {
                Text("設定を保存")
            }
            Spacer(modifier = Modifier.height(8.dp))
            // Stores "delete" as the pending action instead of deleting here. It is disabled while
            // a submit is running, like the save button.
            TextButton(
                onClick = { pendingCalendarAction.value = "delete" },
                enabled = !almanacState.isSubmitting,
                modifier = Modifier.testTag("almanac-calendar-delete")
            ) {
                Text(
                    text = "このVoyageを削除",
                    color = MaterialTheme.colorScheme.error
                )
            }
        } else if (canLeaveCalendar) {
            Text(
                text = "この航海暦から退出できます。退出後も 3 か月間は一覧から復帰できます。",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Stores "leave" as the pending action, for the code that watches
            // pendingCalendarAction to handle.
            Button(
                onClick = { pendingCalendarAction.value = "leave" },
                enabled = !almanacState.isSubmitting
            ) {
                Text("この航海暦から退出")
            }
        }
    }
}
