/*
 * Renders a Compose panel for sharing one calendar event into talk: a heading naming the event,
 * chip rows for picking crew members and group rooms, and share and clear buttons. The picked ids
 * live in MutableState lists owned by the caller, so each chip click writes a fresh list back that
 * both the caller and the share action read. The share button's handler is built by
 * ShareEventToTalk from onShareToTalk, the day key, the event, the participant names and all three
 * states. While almanacState.isSubmitting is true every chip and both buttons are disabled, so the
 * selection cannot change during a submit.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.AlmanacShareEntry
import com.galtafen.app.data.CalendarEvent
import com.galtafen.app.data.TalkMemberSummary
import com.galtafen.app.data.TalkRoomSummary

/**
 * Takes the selection states as MutableState rather than plain values, so this content both shows
 * and edits them without holding any state of its own.
 */
@Composable
internal fun CalendarShareContent(
    event: CalendarEvent,
    almanacState: AlmanacUiState,
    shareMembers: List<TalkMemberSummary>,
    shareRooms: List<TalkRoomSummary>,
    shareTargetUserIds: MutableState<List<Int>>,
    shareTargetRoomIds: MutableState<List<String>>,
    sharingEventId: MutableState<String>,
    onShareToTalk: (String, String, String, List<AlmanacShareEntry>, List<Int>, List<String>) -> Unit,
    dayKey: String,
    participantNamesById: Map<Int, String>
) {
        Column(
            modifier = Modifier
                .padding(18.dp)
                .verticalScroll(rememberScrollStateWithoutBounce()),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(
                text = "談話室へ共有",
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.SemiBold,
                color = MaterialTheme.colorScheme.onSurface
            )
            Text(
                text = "「${event.title}」を共有します。",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            // A null or blank shipId only adds this warning card; the chips still work, but the
            // share button below checks the same condition and stays disabled.
            if (almanacState.shipId.isNullOrBlank()) {
                ModuleSurfaceCard {
                    Text(text = "船マスタが未設定のため、共有できません。")
                }
            }

            Text(
                text = "船員",
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.SemiBold,
                color = MaterialTheme.colorScheme.onSurface
            )
            // With no members the chip row is replaced by a notice, and the room section below
            // behaves the same way on its own.
            if (shareMembers.isEmpty()) {
                Text(
                    text = "共有できる船員はいません。",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            } else {
                Row(
                    modifier = Modifier.horizontalScroll(rememberScrollStateWithoutBounce()),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    for (member in shareMembers) {
                        // isSelected is read at composition and captured by onClick, so the click
                        // toggles against the state that was on screen when the chip was drawn.
                        val isSelected = shareTargetUserIds.value.contains(member.userId)
                        FilterChip(
                            selected = isSelected,
                            enabled = !almanacState.isSubmitting,
                            onClick = {
                                val next = if (isSelected) {
                                    // Deselecting drops the id with List minus, so with [3, 7]
                                    // selected, tapping member 7 leaves [3].
                                    shareTargetUserIds.value - member.userId
                                } else {
                                    // Selecting appends to the end, so with [3, 7] selected,
                                    // tapping member 5 gives [3, 7, 5]; the selected check keeps
                                    // chip clicks from adding the same id twice.
                                    shareTargetUserIds.value + member.userId
                                }
                                shareTargetUserIds.value = next
                            },
                            label = { Text(member.displayName) }
                        )
                    }
                }
            }

            Text(
                text = "グループ談話室",
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.SemiBold,
                color = MaterialTheme.colorScheme.onSurface
            )
            if (shareRooms.isEmpty()) {
                Text(
                    text = "共有できるグループ談話室はありません。",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            } else {
                Row(
                    modifier = Modifier.horizontalScroll(rememberScrollStateWithoutBounce()),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    for (room in shareRooms) {
                        // Room chips mirror the member chips but key on the string room.id and
                        // write to shareTargetRoomIds.
                        val isSelected = shareTargetRoomIds.value.contains(room.id)
                        FilterChip(
                            selected = isSelected,
                            enabled = !almanacState.isSubmitting,
                            onClick = {
                                val next = if (isSelected) {
                                    // A new list is assigned rather than mutated in place, because
                                    // replacing the MutableState value is what triggers
                                    // recomposition of the chips and the share button's enabled
                                    // check.
                                    shareTargetRoomIds.value - room.id
                                } else {
                                    shareTargetRoomIds.value + room.id
                                }
                                shareTargetRoomIds.value = next
                            },
                            label = { Text(room.title) }
                        )
                    }
                }
            }

            // Share needs three things at once: no submit in progress, a non-blank shipId, and at
            // least one target of either kind; for example no users and rooms ["r1"] is enough to
            // enable it.
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The selected ids are passed as they stand, possibly empty on one side; the share
                // closes and its selection is reset once they are handed on.
                Button(
                    onClick = ShareEventToTalk(
                        onShareToTalk,
                        dayKey,
                        event,
                        participantNamesById,
                        shareTargetUserIds,
                        shareTargetRoomIds,
                        sharingEventId
                    ),
                    enabled = !almanacState.isSubmitting &&
                        !almanacState.shipId.isNullOrBlank() &&
                        (shareTargetUserIds.value.isNotEmpty() || shareTargetRoomIds.value.isNotEmpty()),
                    content = {
                        if (almanacState.isSubmitting) {
                            // The label switches to a progress text for as long as isSubmitting
                            // holds, in step with the button being disabled.
                            Text("共有中...")
                        } else {
                            Text("共有")
                        }
                    }
                )
                // Keyed on the three state holders, so the same lambda is kept across
                // recompositions and only rebuilt if the caller passes different state objects.
                val onClear = remember(
                    sharingEventId,
                    shareTargetUserIds,
                    shareTargetRoomIds
                ) {
                    {
                        // Resets the event being shared and empties both selections together,
                        // which also disables the share button because no target remains.
                        sharingEventId.value = ""
                        shareTargetUserIds.value = emptyList()
                        shareTargetRoomIds.value = emptyList()
                    }
                }
                TextButton(
                    onClick = onClear,
                    enabled = !almanacState.isSubmitting,
                    content = {
                        Text("クリア")
                    }
                )
            }
        }
}
