/*
 * Draws four text buttons for one warning draft: AI polish, save, publish and withdraw. Each click
 * handler is a small action object built from the draft values this class was given. Those values
 * are captured when the object is constructed, so clicks send what the caller passed at that
 * point. Callers invoke it with a FlowRowScope.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import com.galtafen.app.data.WarningEntry

internal class WarningDraftButtons(
    private val onAiPolish: (String) -> Unit,
    private val warning: WarningEntry,
    private val onSaveDraft: (String, String, List<Int>, List<Int>, Boolean) -> Unit,
    private val reviewText: String,
    private val actorIds: Set<Int>,
    private val visibilityIds: Set<Int>,
    private val reporterVisible: Boolean,
    private val onPublishDraft: (String, String, List<Int>, List<Int>, Boolean) -> Unit,
    private val onWithdrawDraft: (String, String, List<Int>, List<Int>, Boolean, String) -> Unit,
    private val withdrawReason: String
) {
    @Composable
    operator fun invoke(flowRowScope: FlowRowScope) {
        // Polish needs only the warning id, while the other three buttons forward the full draft.
        TextButton(
            onClick = AiPolishAction(onAiPolish, warning),
            content = { Text("AI polish") }
        )
        // Save and publish get the same five arguments and differ only in which callback receives
        // them.
        TextButton(
            onClick = SaveDraftAction(
                onSaveDraft, warning, reviewText, actorIds, visibilityIds, reporterVisible
            ),
            content = { Text("Save draft") }
        )
        TextButton(
            onClick = PublishDraftAction(
                onPublishDraft, warning, reviewText, actorIds, visibilityIds, reporterVisible
            ),
            content = { Text("Publish") }
        )
        // Withdraw is the only action that also carries withdrawReason.
        TextButton(
            onClick = WithdrawDraftAction(
                onWithdrawDraft, warning, reviewText, actorIds, visibilityIds, reporterVisible, withdrawReason
            ),
            content = { Text("Withdraw") }
        )
    }
}
