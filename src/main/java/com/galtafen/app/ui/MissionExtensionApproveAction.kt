/*
 * Handles a click by approving one extension request with mission id, request id, the fixed status
 * "approved" and the reviewer's note.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.MissionEntry
import com.galtafen.app.data.MissionExtensionRequestEntry

internal class MissionExtensionApproveAction(
    private val onReviewExtension: (String, String, String, String?) -> Unit,
    private val mission: MissionEntry,
    private val request: MissionExtensionRequestEntry,
    private val extensionReviewNotes: MutableState<Map<String, String>>,
) : () -> Unit {

    override fun invoke() {
        // The note is looked up by request id, so a request with no typed note sends null, and the
        // note is not cleared afterward.
        onReviewExtension(mission.id, request.id, "approved", extensionReviewNotes.value[request.id])
    }

}
