/*
 * Holds a warning with its draft fields and forwards them to the publish callback when invoked.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.WarningEntry

internal class PublishDraftAction(
    private val onPublishDraft: (String, String, List<Int>, List<Int>, Boolean) -> Unit,
    private val warning: WarningEntry,
    private val reviewText: String,
    private val actorIds: Set<Int>,
    private val visibilityIds: Set<Int>,
    private val reporterVisible: Boolean
) : () -> Unit {
    override fun invoke() {
        // Sets become lists, so each id arrives once, in the set's iteration order.
        onPublishDraft(warning.id, reviewText, actorIds.toList(), visibilityIds.toList(), reporterVisible)
    }
}
