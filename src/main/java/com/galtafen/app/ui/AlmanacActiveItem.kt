/*
 * Renders a clickable card in a lazy list that toggles a shared expanded flag and shows a heading,
 * the number of calendars in almanacState and a plus or minus glyph. The card both reads and
 * writes the MutableState it is given, so whoever owns that state sees each toggle and recomposes
 * with it. While the flag is false, a hint line is added beneath the row.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight

internal class AlmanacActiveItem(
    private val isActiveExpandedState: MutableState<Boolean>,
    private val almanacState: AlmanacUiState,
) {
    @Composable
    operator fun invoke(
        `$this$item`: LazyItemScope,
    ) {
        // Flips the shared flag in place, so anything else keyed on the same state changes too; on
        // the first tap false becomes true.
        val tmp0_onClick = { isActiveExpandedState.value = !isActiveExpandedState.value }
        // The test tag and the click handler sit on the whole card, so a tap anywhere in it
        // toggles the flag.
        ModuleSurfaceCard(
            modifier = Modifier
                .testTag("almanac-active-toggle")
                .clickable(onClick = tmp0_onClick),
            content = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = "参加中の航海暦",
                            color = MaterialTheme.colorScheme.onSurface,
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.titleMedium
                        )
                        // The count is the size of calendars: three calendars give "3 件", and an
                        // empty list gives "0 件".
                        Text(
                            text = "" + almanacState.calendars.size + " 件",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    // Shows a minus sign (U+2212) when expanded and a plus when collapsed; the
                    // "almanac-active-content" tag is attached only while expanded, so a test
                    // finds it only in that state.
                    Text(
                        text = if (isActiveExpandedState.value) "\u2212" else "+",
                        modifier = if (isActiveExpandedState.value) Modifier.testTag(
                            "almanac-active-content"
                        ) else Modifier,
                        color = MaterialTheme.colorScheme.onSurface
                    )
                }
                if (!isActiveExpandedState.value) {
                    // Shown only while collapsed, below the heading row.
                    Text(
                        text = "閉じています。見たいときだけ開いてください。",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            },
        )
    }

}
