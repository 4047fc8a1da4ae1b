/*
 * Draws one filter chip per entry of principleTargetModes in a flow row, tying each chip's
 * selection to the shared mode string.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

private class TargetModeChips(
    private val state: MutableState<String>,
) {
    @Composable operator fun FlowRowScope.invoke() {
        // A chip is selected only when its option's value equals the current state, so tapping
        // another chip moves the selection.
        principleTargetModes.forEach { option ->
            FilterChip(
                selected = state.value == option.value,
                onClick = TargetModeSelect(option, state),
                label = { TargetModeLabel(option)() },
            )
        }
    }
}
