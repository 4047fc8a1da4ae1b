/*
 * Renders a row of two filter chips that switch between the rules and crew tabs by reading and
 * writing one shared string state. A chip shows as selected only while the state equals its exact
 * string, so any other value leaves both chips unselected.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

internal class ShiftTabChipsItem(
    private val activeTab: MutableState<String>,
) {
    // Lazy list item content: chips switching between the rules and crew tabs.
    val content: @Composable LazyItemScope.() -> Unit = {
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Remember keyed on activeTab keeps the same action instance across recompositions, so
            // onClick stays stable until the state object itself changes.
            FilterChip(
                selected = activeTab.value == "rules",
                onClick = remember(activeTab) { SetActiveTabRulesAction(activeTab) },
                label = { Text("Rules") },
            )
            // Clicking here writes crew, which turns the rules chip's comparison false on the next
            // read.
            FilterChip(
                selected = activeTab.value == "crew",
                onClick = remember(activeTab) { SetActiveTabCrewAction(activeTab) },
                label = { Text("Crew") },
            )
        }
    }
}
