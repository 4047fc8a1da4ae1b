/*
 * Draws one filter chip per entry of principleUnits in a flow row, tying each chip's selection to
 * the shared unit string.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

private class RecurrenceUnitChips(
    private val state: MutableState<String>,
) {
    @Composable operator fun FlowRowScope.invoke() {
        // A chip shows as selected only when its option's value equals the current state, so at
        // most one value matches.
        principleUnits.forEach { option ->
            FilterChip(
                selected = state.value == option.value,
                onClick = RecurrenceUnitSelect(option, state),
                label = { RecurrenceUnitLabel(option)() },
            )
        }
    }
}
