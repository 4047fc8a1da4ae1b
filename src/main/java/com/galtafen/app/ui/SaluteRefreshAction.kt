/*
 * Packs the current recipient filter, month and section into a single onRefresh call, reading all
 * three states at the moment it runs.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class SaluteRefreshAction(
    private val onRefresh: (String?, String?, String) -> Unit,
    private val toUserFilterState: MutableState<String>,
    private val monthState: MutableState<String>,
    private val sectionState: MutableState<String>,
) : () -> Unit {
    /**
     * A whitespace-only filter such as "  " becomes null, while the section is always passed as
     * read.
     */
    override fun invoke() {
        // Blank filters are passed on as null.
        onRefresh(
            readToUserFilter(toUserFilterState).takeIf(String::isNotBlank),
            readMonth(monthState).takeIf(String::isNotBlank),
            readSection(sectionState),
        )
    }
}
