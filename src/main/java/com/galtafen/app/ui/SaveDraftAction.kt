/*
 * Holds a warning with its draft fields and passes them to the save callback each time it is
 * invoked.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.WarningEntry

internal class SaveDraftAction(
    private val onSaveDraft: (String, String, List<Int>, List<Int>, Boolean) -> Unit,
    private val warning: WarningEntry,
    private val reviewText: String,
    private val actorIds: Set<Int>,
    private val visibilityIds: Set<Int>,
    private val reporterVisible: Boolean
) : () -> Unit {
    override fun invoke() {
        // The fields are vals, so a changed review text or flag reaches the callback only through
        // a new instance.
        onSaveDraft(warning.id, reviewText, actorIds.toList(), visibilityIds.toList(), reporterVisible)
    }
}
