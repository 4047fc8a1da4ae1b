/*
 * Renders one principle row of a lazy list. It looks up the entry by index, takes the in-progress
 * draft stored under that entry's id or builds one from the saved fields, and places a card inside
 * a command panel. The shared editors map and active-id state go to the card unchanged, so edits
 * made in any row land in one map keyed by principle id.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import com.galtafen.app.data.ShipPrincipleEntry
import com.galtafen.app.data.ShipPrincipleMember
import com.galtafen.app.data.ShipPrinciplesPayload

/**
 * Holds everything one row needs, so the list builder can create a fresh instance per row and call
 * it with that row's scope and index.
 */
internal class ShipPrincipleItemContent(
    private val items: List<ShipPrincipleEntry>,
    private val editors: MutableState<Map<String, PrincipleEditorDraft>>,
    private val payload: ShipPrinciplesPayload,
    private val principlesState: ShipPrinciplesUiState,
    private val targetMembers: List<ShipPrincipleMember>,
    private val onUpdatePrinciple: (String, String, Int, String, String, List<Int>) -> Unit,
    private val onDeletePrinciple: (String) -> Unit,
    private val activePrincipleId: MutableState<String?>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // The index comes from the lazy list's count, so it stays within items as long as the same
        // list is passed here.
        val principle = items[index]
        // Without an edit in progress the editor starts from the saved principle.
        val editor = editors.value[principle.id] ?: PrincipleEditorDraft(
            text = principle.text,
            recurrenceValue = principle.recurrenceValue.toString(),
            recurrenceUnit = principle.recurrenceUnit,
            targetMode = principle.targetMode,
            targetUserIds = principle.targetUserIds
        )
        // The test tag is derived from the principle's text, so two principles with identical text
        // get the same tag.
        CommandPanel(
            modifier = Modifier.testTag(GaltaFenTestTags.shipPrincipleEntry(principle.text))
        ) {
            // The card receives both the resolved draft and the whole editors state, so it can
            // read the current values and also write new drafts back.
            ShipPrincipleCardContent(
                payload = payload,
                editor = editor,
                principle = principle,
                principlesState = principlesState,
                editorsDelegate = editors,
                targetMembers = targetMembers,
                onUpdatePrinciple = onUpdatePrinciple,
                onDeletePrinciple = onDeletePrinciple,
                activePrincipleIdDelegate = activePrincipleId
            )
        }
    }
}
