/*
 * Lazy-list item that shows the moderation state's current error message in an ExpansionErrorCard.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class TalkModerationScreenErrorItem(
    private val moderationState: TalkModerationUiState,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        ExpansionErrorCard(moderationState.errorMessage)
    }
}
