/*
 * Draws the clickable header card of the recoverable-calendars section. It shows how many entries
 * almanacState holds and whether the section is open. A tap flips the caller-owned
 * isRecoverableExpanded, so every reader of that state recomposes with the new value. This card
 * reads it for the +/− sign, a test tag and a hint shown only while collapsed.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight

internal class RecoverToggleItem(
    private val almanacState: AlmanacUiState,
    private val isRecoverableExpanded: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Keyed on the state object, so the same toggle lambda survives recompositions and is
        // rebuilt only when a different MutableState is passed in.
        val onToggle = remember(isRecoverableExpanded) {
            { isRecoverableExpanded.value = !isRecoverableExpanded.value }
        }
        ModuleSurfaceCard(
            modifier = Modifier
                .testTag("almanac-recover-toggle")
                .clickable(onClick = onToggle),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(horizontalAlignment = Alignment.Start) {
                    Text(text = "復元・復帰", style = MaterialTheme.typography.titleMedium, color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.SemiBold)
                    // The count is read from recoverableCalendars on each recomposition; an empty
                    // list shows 0.
                    Text(
                        text = "${almanacState.recoverableCalendars.size} 件",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                Text(
                    text = if (isRecoverableExpanded.value) {
                        "−"
                    } else {
                        "+"
                    },
                    color = MaterialTheme.colorScheme.onSurface,
                    modifier = if (isRecoverableExpanded.value) {
                        // The content tag sits on the sign only while expanded, so tests can check
                        // the open state by looking for it.
                        Modifier.testTag("almanac-recover-content")
                    } else {
                        Modifier
                    },
                )
            }
            // The hint saying the section is closed and can be opened on demand appears only while
            // collapsed.
            if (!isRecoverableExpanded.value) {
                Text(
                    text = "閉じています。見たいときだけ開いてください。",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}
