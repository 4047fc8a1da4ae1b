/*
 * Adds or removes one member in a principle's draft, depending on whether that member is selected,
 * and stores the result.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.ShipPrincipleEntry
import com.galtafen.app.data.ShipPrincipleMember

internal class ShipPrincipleMemberToggle(
    private val selected: Boolean,
    private val editor: PrincipleEditorDraft,
    private val member: ShipPrincipleMember,
    private val principle: ShipPrincipleEntry,
    private val editorsState: MutableState<Map<String, PrincipleEditorDraft>>
) : () -> Unit {
    override fun invoke() {
        val current = editorsState.value
        // A selected member's id is removed and an unselected one is added, so each click flips
        // the member's state.
        val values = if (selected) {
            editor.targetUserIds - member.userId
        } else {
            editor.targetUserIds + member.userId
        }
        // `+` builds a new map in which this principle id now points to the changed draft.
        editorsState.value = current + (principle.id to editor.copy(targetUserIds = values))
    }
}
