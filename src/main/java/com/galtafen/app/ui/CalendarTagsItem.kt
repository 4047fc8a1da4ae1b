/*
 * Renders a calendar's tag-management card inside a lazy list item: an optional strip of
 * participant badges, two fields and a button for creating a tag, and, when tags exist, a tag
 * badge strip plus one text-colour row per tag. Field text lives in caller-owned MutableState
 * holders, so typing writes straight back to the caller and the button reads the latest values
 * when pressed. Creating a tag and saving its colour go through callbacks, while the submitting
 * flag and the tag list come from the shared almanac UI state.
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.AlmanacCalendarDetailResponse

import java.time.YearMonth

/**
 * Holds no state of its own; every input, including the three MutableState holders, belongs to the
 * caller.
 */
internal class CalendarTagsItem(
    private val calendarDetail: AlmanacCalendarDetailResponse,
    private val newTagNameState: MutableState<String>,
    private val newTagColorState: MutableState<String>,
    private val onCreateTag: (String, String) -> Unit,
    private val almanacState: AlmanacUiState,
    private val onRefreshRange: (String, String) -> Unit,
    private val displayMonthState: MutableState<YearMonth>,
) {
    /**
     * Declared as an operator extension on LazyItemScope, so it can only be called from inside a
     * lazy list item scope.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        ModuleSurfaceCard {
            // With no participants, the label, the badge row and the trailing spacer are all
            // skipped, so the tag fields sit at the top of the card.
            if (calendarDetail.participants.isNotEmpty()) {
                Text(
                    text = "参加者",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                Row(
                    modifier = Modifier.horizontalScroll(rememberScrollStateWithoutBounce()),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Badge colour depends only on isOwner: owners get one fixed colour and
                    // everyone else another.
                    calendarDetail.participants.forEach { participant ->
                        ModuleBadge(
                            text = participant.displayName,
                            color = if (participant.isOwner) Color(0xFFDAA251) else Color(0xFF5AA7D8),
                        )
                    }
                }
                Spacer(modifier = Modifier.height(10.dp))
            }
            // The delegated var reads and writes newTagNameState.value, so each keystroke updates
            // the caller's state and recomposes the field.
            var newTagName by newTagNameState
            OutlinedTextField(
                value = newTagName,
                onValueChange = { newTagName = it },
                label = { Text("新しい種別名") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(modifier = Modifier.height(10.dp))
            var newTagColor by newTagColorState
            OutlinedTextField(
                value = newTagColor,
                onValueChange = { newTagColor = it },
                label = { Text("種別色") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Reads both state holders at click time, so it sends whatever the fields hold, blank
            // text included; while isSubmitting is true the button is disabled and cannot start
            // another create.
            Button(
                onClick = { onCreateTag(newTagNameState.value, newTagColorState.value) },
                enabled = !almanacState.isSubmitting,
            ) {
                Text("種別を追加")
            }
            if (almanacState.tags.isNotEmpty()) {
                Spacer(modifier = Modifier.height(12.dp))
                Row(
                    modifier = Modifier.horizontalScroll(rememberScrollStateWithoutBounce()),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // parseColor gets the tag's stored colour string plus a fixed fallback, the
                    // same colour used for non-owner participant badges.
                    almanacState.tags.forEach { tag ->
                        ModuleBadge(
                            text = tag.name,
                            color = parseColor(tag.color, Color(0xFF5AA7D8)),
                        )
                    }
                }
                Spacer(modifier = Modifier.height(8.dp))
                Text("種別ごとの文字の色（押すと変えられる）", style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
                // A new TagColorRefresher is built for each tag on every recomposition, from that
                // tag, the displayed month state and the range-refresh callback.
                almanacState.tags.forEach { tag ->
                    // A blank colour is "auto": the server picks the text colour again.
                    val saveTextColor = TagColorRefresher(almanacState, tag, onRefreshRange, displayMonthState)
                    // The row's background reuses the badge colour, and a null choice from the
                    // dialog becomes an empty string through orEmpty before it reaches the
                    // refresher.
                    CrewTextColorRow(
                        sampleLabel = tag.name,
                        background = parseColor(tag.color, Color(0xFF5AA7D8)),
                        textColor = tag.textColor,
                        dialogTitle = "「${tag.name}」の文字の色",
                        testTag = "almanac-tag-textcolor",
                        onSave = { textColor -> saveTextColor(textColor.orEmpty()) },
                    )
                }
            }
        }
    }
}
