/*
 * Shows the archive action feedback held in the shared mutable state as an error card in a lazy
 * list item.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
private fun LazyItemScope.AvatarStudioArchiveFeedbackItem(
    archiveActionFeedbackState: MutableState<String?>,
) {
    ModuleErrorCard(archiveActionFeedbackState.value)
}
