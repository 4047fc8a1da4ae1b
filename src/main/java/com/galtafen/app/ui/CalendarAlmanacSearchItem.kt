/*
 * Renders the almanac search section as a lazy-list item by wrapping the search content in a
 * module card and passing the query state and both callbacks straight through.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

private class CalendarAlmanacSearchItem(
    private val aiSearchQuery: MutableState<String>,
    private val almanacState: AlmanacUiState,
    private val onSearchAlmanac: (String) -> Unit,
    private val onClearAlmanacSearch: () -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
                ModuleSurfaceCard {
                    // The query state is handed over as the same MutableState, so text typed
                    // inside the content updates the caller's state directly.
                    CalendarAlmanacSearchContent(
                        aiSearchQuery = aiSearchQuery,
                        almanacState = almanacState,
                        onSearchAlmanac = onSearchAlmanac,
                        onClearAlmanacSearch = onClearAlmanacSearch
                    )
                }
            }
}
