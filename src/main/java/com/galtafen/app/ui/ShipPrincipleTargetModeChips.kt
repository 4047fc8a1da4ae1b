/*
 * Shows one filter chip for each option in principleTargetModes and marks as selected the one that
 * matches the draft's target mode. A click writes a copy of the draft with the new mode into the
 * editors map under the principle's id.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.ShipPrincipleEntry

internal class ShipPrincipleTargetModeChips(
    private val editor: PrincipleEditorDraft,
    private val principle: ShipPrincipleEntry,
    private val editorsState: MutableState<Map<String, PrincipleEditorDraft>>
) {
    @Composable
    fun invoke(scope: FlowRowScope) {
        principleTargetModes.forEach { option ->
            FilterChip(
                selected = editor.targetMode == option.value,
                onClick = {
                    val current = editorsState.value
                    // Selected members are only kept for the "specific" mode.
                    val members = if (option.value == "specific") editor.targetUserIds else emptyList()
                    editorsState.value = current + (principle.id to editor.copy(targetMode = option.value, targetUserIds = members))
                },
                label = { Text(option.label) }
            )
        }
    }
}
