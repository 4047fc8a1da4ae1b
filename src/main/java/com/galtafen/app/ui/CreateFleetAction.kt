/*
 * Sends the fleet name and the parsed crew codes from two draft states to the create callback,
 * then clears both drafts.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class CreateFleetAction(
    private val onCreateFleet: (String, List<String>) -> Unit,
    private val fleetName: MutableState<String>,
    private val invitedCrewCodesDraft: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        onCreateFleet(
            fleetName.value,
            parseCrewCodeDraft(invitedCrewCodesDraft.value),
        )
        // Clearing runs after the callback, so the callback has already received the draft values.
        fleetName.value = ""
        invitedCrewCodesDraft.value = ""
    }
}
