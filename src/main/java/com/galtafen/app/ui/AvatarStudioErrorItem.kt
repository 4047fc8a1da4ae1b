/*
 * Shows the error message from the studio UI state as an error card list item.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.AvatarStudioErrorItem(state: AvatarStudioUiState) {
    ModuleErrorCard(state.errorMessage)
}
