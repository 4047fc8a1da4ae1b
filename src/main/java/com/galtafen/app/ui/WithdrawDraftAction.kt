/*
 * Holds a warning, its draft fields and a withdraw reason, and forwards all six values to the
 * withdraw callback when invoked.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.WarningEntry

internal class WithdrawDraftAction(
    private val onWithdrawDraft: (String, String, List<Int>, List<Int>, Boolean, String) -> Unit,
    private val warning: WarningEntry,
    private val reviewText: String,
    private val actorIds: Set<Int>,
    private val visibilityIds: Set<Int>,
    private val reporterVisible: Boolean,
    private val withdrawReason: String
) : () -> Unit {
    override fun invoke() {
        // The reason goes last, after the same five arguments that save and publish send.
        onWithdrawDraft(
            warning.id, reviewText, actorIds.toList(), visibilityIds.toList(), reporterVisible, withdrawReason
        )
    }
}
