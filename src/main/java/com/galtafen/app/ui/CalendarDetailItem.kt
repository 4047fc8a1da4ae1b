/*
 * Renders the calendar settings card as a lazy list item. Managers edit the title and participant
 * drafts, save them, or ask to delete; other users who may leave see a leave prompt instead. The
 * drafts live in MutableState holders supplied by the caller, so edits survive recomposition and
 * the save callback gets the latest values. Delete and leave only write "delete" or "leave" into
 * pendingCalendarActionDelegate for the caller to act on. The save, delete and leave buttons are
 * disabled while almanacState.isSubmitting is true.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.AlmanacCalendarDetailResponse
import com.galtafen.app.data.FleetMember

internal class CalendarDetailItem(
    private val canManageCalendar: Boolean,
    private val calendarTitleDraftDelegate: MutableState<String>,
    private val availableMembers: List<FleetMember>,
    private val onSaveCalendarSettings: (String, List<Int>) -> Unit,
    private val selectedParticipantIdsDelegate: MutableState<List<Int>>,
    private val almanacState: AlmanacUiState,
    private val calendarDetail: AlmanacCalendarDetailResponse,
    private val pendingCalendarActionDelegate: MutableState<String>,
    private val canLeaveCalendar: Boolean,
) {
    /**
     * Delegated properties read and write the caller's states, so each assignment here recomposes
     * every reader of those states.
     */
    private var calendarTitleDraft by calendarTitleDraftDelegate
    private var selectedParticipantIds by selectedParticipantIdsDelegate

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        ModuleSurfaceCard {
            // canManageCalendar wins. When it is true, the leave branch is never shown, even if
            // canLeaveCalendar is also true. When both are false, the card renders empty.
            if (canManageCalendar) {
                // Every keystroke goes straight into the draft untrimmed, so trailing spaces count
                // as a title change for the save button.
                OutlinedTextField(
                    value = calendarTitleDraft,
                    onValueChange = { calendarTitleDraft = it },
                    label = { Text("カレンダー名") },
                    singleLine = true,
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("almanac-calendar-title-field"),
                )
                // With no members, the chip row is skipped, but the save button still compares the
                // participant draft with the saved member list.
                if (availableMembers.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(10.dp))
                    Text(
                        text = "参加者",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Row(
                        modifier = Modifier.horizontalScroll(rememberScrollStateWithoutBounce()),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        for (member in availableMembers) {
                            // The calendar owner always stays a participant and cannot be toggled.
                            val isOwner = member.userId == calendarDetail.calendar.ownerId
                            // Selection comes from the draft, so the disabled owner chip looks
                            // selected only if the owner's id is in the draft list.
                            val selected = selectedParticipantIds.contains(member.userId)
                            FilterChip(
                                selected = selected,
                                onClick = {
                                    if (!isOwner) {
                                        // The list is rebuilt rather than mutated so the state
                                        // sees a new value. For example, with draft [3, 5],
                                        // tapping member 5 gives [3] and tapping member 7 gives
                                        // [3, 5, 7].
                                        selectedParticipantIds = if (selectedParticipantIds.contains(member.userId)) {
                                            // filter drops every copy of the id, so duplicates are
                                            // removed in one tap.
                                            selectedParticipantIds.filter { id: Int -> id != member.userId }
                                        } else {
                                            // New ids are appended at the end. Order is irrelevant
                                            // to enablement because the comparison below sorts
                                            // both lists.
                                            selectedParticipantIds + member.userId
                                        }
                                    }
                                },
                                label = { memberChipLabel(member = member, isOwner = isOwner) },
                                enabled = !isOwner,
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.height(12.dp))
                // Save is enabled only when nothing is submitting and the title or participants
                // differ. For example, draft [5, 3] against saved [3, 5] counts as unchanged after
                // sorting, while [3, 3, 5] would count as changed.
                Button(
                    onClick = { onSaveCalendarSettings(calendarTitleDraft, selectedParticipantIds) },
                    enabled = !almanacState.isSubmitting &&
                            (calendarTitleDraft != calendarDetail.calendar.title ||
                                    selectedParticipantIds.sorted() != calendarDetail.calendar.members.sorted()),
                ) {
                    Text("カレンダー設定を更新")
                }
                Spacer(modifier = Modifier.height(8.dp))
                // Deletion is only requested here. Nothing is removed until the code observing
                // pendingCalendarActionDelegate handles "delete".
                TextButton(
                    onClick = { pendingCalendarActionDelegate.value = "delete" },
                    enabled = !almanacState.isSubmitting,
                    modifier = Modifier.testTag("almanac-calendar-delete"),
                ) {
                    Text("このカレンダーを削除", color = MaterialTheme.colorScheme.error)
                }
            } else if (canLeaveCalendar) {
                Text(
                    text = "この航海暦から退出できます。退出後も 3 か月間は一覧から復帰できます。",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                Spacer(modifier = Modifier.height(12.dp))
                // Like delete, leaving just records "leave" in the pending action state for the
                // caller to process.
                Button(
                    onClick = { pendingCalendarActionDelegate.value = "leave" },
                    enabled = !almanacState.isSubmitting,
                ) {
                    Text("このカレンダーから退出", color = MaterialTheme.colorScheme.error)
                }
            }
        }
    }
}
