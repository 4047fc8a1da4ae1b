/*
 * Inside a lazy list item, shows the almanac state's errorMessage through the shared
 * ModuleErrorCard.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.CalendarScreenErrorCard(state: AlmanacUiState) {
    ModuleErrorCard(state.errorMessage)
}
