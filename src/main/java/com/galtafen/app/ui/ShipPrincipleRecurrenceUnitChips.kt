/*
 * Shows one filter chip for each entry of principleUnits. The chip whose value equals the draft's
 * recurrence unit is shown as selected, and a click sets that unit on the principle's draft.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.ShipPrincipleEntry

internal class ShipPrincipleRecurrenceUnitChips(
    private val editor: PrincipleEditorDraft,
    private val principle: ShipPrincipleEntry,
    private val editorsState: MutableState<Map<String, PrincipleEditorDraft>>
) {
    @Composable
    fun invoke(scope: FlowRowScope) {
        principleUnits.forEach { unit ->
            FilterChip(
                selected = editor.recurrenceUnit == unit.value,
                onClick = {
                    val current = editorsState.value
                    editorsState.value = current + (principle.id to editor.copy(recurrenceUnit = unit.value))
                },
                label = { Text(unit.label) }
            )
        }
    }
}
