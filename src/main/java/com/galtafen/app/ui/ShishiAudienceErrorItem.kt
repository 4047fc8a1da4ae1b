/*
 * Shows the audience error message from the salute UI state as an ExpansionErrorCard list item.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.ShishiAudienceErrorItem(
    saluteState: SaluteUiState,
) {
    ExpansionErrorCard(saluteState.audienceErrorMessage)
}
