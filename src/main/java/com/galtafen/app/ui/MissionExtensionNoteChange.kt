/*
 * Records the reviewer's typed note for one extension request, keyed by request id rather than
 * mission id.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.MissionExtensionRequestEntry

internal class MissionExtensionNoteChange(
    private val request: MissionExtensionRequestEntry,
    private val extensionReviewNotes: MutableState<Map<String, String>>,
) : (String) -> Unit {

    override fun invoke(next: String) {
        // The approve and reject actions read notes back using the same request-id key.
        extensionReviewNotes.value = extensionReviewNotes.value + (request.id to next)
    }

}
