/*
 * Handles a click by rejecting one extension request with mission id, request id, the fixed status
 * "rejected" and the reviewer's note.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.MissionEntry
import com.galtafen.app.data.MissionExtensionRequestEntry

internal class MissionExtensionRejectAction(
    private val onReviewExtension: (String, String, String, String?) -> Unit,
    private val mission: MissionEntry,
    private val request: MissionExtensionRequestEntry,
    private val extensionReviewNotes: MutableState<Map<String, String>>,
) : () -> Unit {

    override fun invoke() {
        // With no typed note the lookup gives null, and the note stays in the map after the call.
        onReviewExtension(mission.id, request.id, "rejected", extensionReviewNotes.value[request.id])
    }

}
