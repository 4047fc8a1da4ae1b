package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.ShipPrincipleEntry

/**
 * Replaces only this principle's entry in the draft map; drafts of other principles stay as they
 * were.
 */
internal class ShipPrincipleIntervalChange(
    private val principle: ShipPrincipleEntry,
    private val editor: PrincipleEditorDraft,
    private val editorsState: MutableState<Map<String, PrincipleEditorDraft>>
) : (String) -> Unit {
    override fun invoke(value: String) {
        val current = editorsState.value
        // Only the digits of the typed text are kept as the interval.
        editorsState.value = current + (principle.id to editor.copy(recurrenceValue = value.filter { it.isDigit() }))
    }
}
