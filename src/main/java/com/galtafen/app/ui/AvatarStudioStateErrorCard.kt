/*
 * Shows the UI state's error message in an error card inside a lazy list item.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
private fun LazyItemScope.AvatarStudioStateErrorCard(
    avatarState: AvatarStudioUiState
) {
    ModuleErrorCard(message = avatarState.errorMessage)
}
