/*
 * Lays out a single event as a column: a header row with its formatted time and an optional tag
 * badge, then the title, zero or more detail lines, and a sideways-scrolling row of five text
 * buttons. It keeps no state of its own. Every button calls back to the caller, and the single
 * isSaving flag enables or disables all of them together.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.CalendarEvent

/**
 * One event of a day: its time, tag, title, repeat, place, participants and memo, then the
 * actions on it. Edit fills the event form, move and copy open the move/copy form, share opens
 * the share to talk. Every action waits while a change is being saved.
 */
@Composable
internal fun CalendarEventRow(
    event: CalendarEvent,
    tagName: String?,
    tagColor: String?,
    participantNamesById: Map<Int, String>,
    isSaving: Boolean,
    onEditEvent: () -> Unit,
    onPrepareMove: () -> Unit,
    onPrepareCopy: () -> Unit,
    onShareEvent: () -> Unit,
    onDeleteEvent: () -> Unit,
) {
    // The test tag is built from the title, so two events with the same title share it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .testTag(GaltaFenTestTags.almanacEventEntry(event.title)),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = formatEventTime(event),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelMedium,
            )
            // A null or blank tag name hides the badge even when a tag color is given.
            if (!tagName.isNullOrBlank()) {
                // The tag color string goes through parseColor with a fixed color as its second
                // argument.
                ModuleBadge(text = tagName, color = parseColor(tagColor, Color(0xFF5AA7D8)))
            }
        }
        Text(
            text = event.title,
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleSmall,
        )
        // listOfNotNull drops each missing part, in the order repeat, place, participants, memo.
        // Participant ids with no name in the map are skipped, and the line is left out when none
        // remain: participants [3, 5, 9] with names {3 to "A", 5 to "B"} give "参加: A、B".
        val details = listOfNotNull(
            recurrenceSummary(event.recurrenceMode, event.recurrenceWeekdays),
            event.location?.takeIf { it.isNotBlank() }?.let { "場所: $it" },
            event.participants.mapNotNull { participantNamesById[it] }.takeIf { it.isNotEmpty() }
                ?.joinToString("、", prefix = "参加: "),
            event.description?.takeIf { it.isNotBlank() },
        )
        // With an empty list, the title sits directly above the buttons.
        details.forEach { line ->
            Text(
                text = line,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // The buttons scroll sideways instead of wrapping when the row is narrower than they are.
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollStateWithoutBounce()),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // Only edit and delete carry title-based test tags; move, copy and share have none.
            TextButton(
                onClick = onEditEvent,
                enabled = !isSaving,
                modifier = Modifier.testTag(GaltaFenTestTags.almanacEventEdit(event.title)),
            ) { Text("編集") }
            TextButton(onClick = onPrepareMove, enabled = !isSaving) { Text("移動") }
            TextButton(onClick = onPrepareCopy, enabled = !isSaving) { Text("コピー") }
            TextButton(onClick = onShareEvent, enabled = !isSaving) { Text("共有") }
            TextButton(
                onClick = onDeleteEvent,
                enabled = !isSaving,
                modifier = Modifier.testTag(GaltaFenTestTags.almanacEventDelete(event.title)),
            ) { Text("削除", color = MaterialTheme.colorScheme.error) }
        }
    }
}
