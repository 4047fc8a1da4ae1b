/*
 * Runs the almanac search with the query text as it stands at click time, not at construction.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class SearchAlmanacClick(
    private val onSearchAlmanac: (String) -> Unit,
    private val aiSearchQuery: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        onSearchAlmanac(aiSearchQuery.value)
    }
}
