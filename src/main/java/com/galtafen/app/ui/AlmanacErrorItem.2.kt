/*
 * Passes the almanac state's error message to ModuleErrorCard, for display as a lazy list item.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.AlmanacErrorItem(almanacState: AlmanacUiState) {
    ModuleErrorCard(almanacState.errorMessage)
}
