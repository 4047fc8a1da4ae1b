/*
 * A lazy list item that wraps the draft-creation form in an ExpansionSurfaceCard. It forwards
 * every state holder and data list unchanged to WarningSurfaceCardContent and invokes that content
 * with the card's column scope. The item keeps nothing itself, so the form always reflects the
 * caller's current state.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.galtafen.app.data.WarningEntry
import com.galtafen.app.data.WarningShip
import com.galtafen.app.data.WarningSnapshotResponse

/**
 * All MutableState parameters are owned by the caller, and edits made in the form write straight
 * through to them. That way the caller sees every change to the draft fields and the selected
 * ship.
 */
internal class WarningSurfaceItem(
    private val createEntryType: MutableState<String>,
    private val createIncidentDate: MutableState<String>,
    private val createRawContent: MutableState<String>,
    private val onCreateDraft: (String, String, String, String?, String?) -> Unit,
    private val createShipId: MutableState<String>,
    private val createParentWarningId: MutableState<String>,
    private val warningState: WarningUiState,
    private val snapshot: WarningSnapshotResponse?,
    private val createShipOptions: List<WarningShip>,
    private val regularPublishedWarnings: List<WarningEntry>,
) {
    @Composable
    operator fun invoke(
        lazyItemScope: androidx.compose.foundation.lazy.LazyItemScope,
    ) {
        ExpansionSurfaceCard {
            // A new content instance is built each time the card composes. It holds only
            // references, so rebuilding it loses nothing, and the card's lambda receiver is passed
            // in as the ColumnScope argument.
            WarningSurfaceCardContent(
                createEntryType = createEntryType,
                createIncidentDate = createIncidentDate,
                createRawContent = createRawContent,
                onCreateDraft = onCreateDraft,
                createShipId = createShipId,
                createParentWarningId = createParentWarningId,
                warningState = warningState,
                snapshot = snapshot,
                createShipOptions = createShipOptions,
                regularPublishedWarnings = regularPublishedWarnings,
            )(this)
        }
    }
}
