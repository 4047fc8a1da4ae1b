/*
 * Semantics block setting testTagsAsResourceId, so test tags in that subtree are exposed as
 * resource ids to UI Automator tests.
 */
package com.galtafen.app.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

internal object LoginScreenTestTags : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTagsAsResourceId = true
    }
}
