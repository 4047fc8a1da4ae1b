/*
 * Renders one calendar summary, picked from a list by index, as a tappable card for a lazy list.
 * The class holds the list and two callbacks. Its invoke looks up the entry and passes it, with
 * both callbacks, to almanacCalendarCardContent. That function builds the card body as a
 * ColumnScope lambda, which is handed to ModuleSurfaceCard.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.AlmanacCalendarSummary

class AlmanacCalendarItem(
    private val items: List<AlmanacCalendarSummary>,
    private val onOpenCalendar: (AlmanacCalendarSummary) -> Unit,
    private val onOpenHistory: (AlmanacCalendarSummary) -> Unit,
) {
    /**
     * The index must lie within items, otherwise the lookup throws IndexOutOfBoundsException.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val calendar = items[index]
        // A tap anywhere on the card and a press of the first button both call onOpenCalendar with
        // the same entry. The test tag is computed from the title alone.
        ModuleSurfaceCard(
            modifier = Modifier
                .testTag(GaltaFenTestTags.almanacCalendarCard(calendar.title))
                .clickable(onClick = { onOpenCalendar(calendar) }),
            content = almanacCalendarCardContent(calendar, onOpenCalendar, onOpenHistory),
        )
    }
}

/** Body of a calendar card: its title, how many take part, and the ways into it and its history. */
private fun almanacCalendarCardContent(
    calendar: AlmanacCalendarSummary,
    onOpenCalendar: (AlmanacCalendarSummary) -> Unit,
    onOpenHistory: (AlmanacCalendarSummary) -> Unit,
): @Composable ColumnScope.() -> Unit = {
    Text(
        text = calendar.title,
        color = MaterialTheme.colorScheme.onSurface,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.titleMedium,
    )
    Text(
        text = "参加者 ${calendar.members.size} 人" + if (calendar.isOwner) "・作成者" else "",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
    Spacer(modifier = Modifier.height(8.dp))
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        // This button's label reads "open". The next one reads "change history" and calls
        // onOpenHistory instead.
        TextButton(onClick = { onOpenCalendar(calendar) }) { Text("開く") }
        TextButton(onClick = { onOpenHistory(calendar) }) { Text("変更履歴") }
    }
}
