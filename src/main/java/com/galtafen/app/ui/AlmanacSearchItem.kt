/*
 * Renders the almanac search block as one lazy-list item, passing the query state, almanac state
 * and search and clear callbacks unchanged to CalendarScreenSearchContent inside a
 * ModuleSurfaceCard.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class AlmanacSearchItem(
    private val aiSearchQuery: MutableState<String>,
    private val almanacState: AlmanacUiState,
    private val onSearchAlmanac: (String) -> Unit,
    private val onClearAlmanacSearch: () -> Unit
) {
    @Composable
    operator fun invoke(
        p1: LazyItemScope,
    ) {
        ModuleSurfaceCard {
            CalendarScreenSearchContent(
                aiSearchQuery = aiSearchQuery,
                almanacState = almanacState,
                onSearchAlmanac = onSearchAlmanac,
                onClearAlmanacSearch = onClearAlmanacSearch
            )
        }
    }
}
