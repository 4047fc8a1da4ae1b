/*
 * Renders a lazy-list card that shows calendar participants as badges, a two-field form for a new
 * tag, and the existing tags. The caller owns the newTagName and newTagColor states, and each
 * keystroke writes into them here. The button hands both current values to onCreateTag and then
 * clears only the name, so the colour entry stays for the next tag. Existing tags come from
 * almanacState.tags, so a created tag shows up only once the caller's state contains it.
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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.AlmanacCalendarDetailResponse
import com.galtafen.app.data.AlmanacCalendarParticipant
import com.galtafen.app.data.CalendarTag

/**
 * Calendar list item showing the participants, a form for creating a new tag
 * and the tags that already exist.
 */
@Composable
internal fun LazyItemScope.CalendarItemContent(
    calendarDetail: AlmanacCalendarDetailResponse,
    newTagName: MutableState<String>,
    newTagColor: MutableState<String>,
    onCreateTag: (displayName: String, color: String) -> Unit,
    almanacState: AlmanacUiState,
) {
    ModuleSurfaceCard {
        // With no participants, the label, the badge row and the spacer after them are all left
        // out.
        if (calendarDetail.participants.isNotEmpty()) {
            Text(
                text = "参加者",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            // Each scrolling row remembers its own scroll state, so the participant row and the
            // tag row scroll independently when their badges overflow the width.
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollStateWithoutBounce()),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Owners get one badge colour and every other participant gets another.
                calendarDetail.participants.forEach { participant: AlmanacCalendarParticipant ->
                    ModuleBadge(
                        participant.displayName,
                        if (participant.isOwner) Color(4292518481) else Color(4284131288),
                    )
                }
            }
            Spacer(modifier = Modifier.height(10.dp))
        }
        OutlinedTextField(
            value = newTagName.value,
            onValueChange = {
                newTagName.value = it
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("タグ名") },
            singleLine = true,
        )
        Spacer(modifier = Modifier.height(10.dp))
        OutlinedTextField(
            value = newTagColor.value,
            onValueChange = {
                newTagColor.value = it
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("カラー") },
            singleLine = true,
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The callback reads both fields before the name is cleared. Nothing checks for empty
        // input here, so an empty name or colour is passed through as is.
        Button(
            onClick = {
                onCreateTag(newTagName.value, newTagColor.value)
                newTagName.value = ""
            },
            enabled = !almanacState.isSubmitting,
            content = { Text("タグを追加") },
        )
        if (almanacState.tags.isNotEmpty()) {
            Spacer(modifier = Modifier.height(12.dp))
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollStateWithoutBounce()),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // parseColor gets the tag's stored colour string together with the colour used for
                // non-owner participants.
                almanacState.tags.forEach { tag: CalendarTag ->
                    ModuleBadge(
                        tag.name,
                        parseColor(tag.color, Color(4284131288)),
                    )
                }
            }
        }
    }
}
