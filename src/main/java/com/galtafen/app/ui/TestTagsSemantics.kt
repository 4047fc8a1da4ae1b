/*
 * Semantics block that turns on testTagsAsResourceId, exposing Compose test tags as resource IDs
 * for UI automation tools.
 */
package com.galtafen.app.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

internal object TestTagsSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTagsAsResourceId = true
    }
}
