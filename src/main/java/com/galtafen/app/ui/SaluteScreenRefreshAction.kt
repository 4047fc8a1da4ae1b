/*
 * Refresh click handler that reads the filter and section states when clicked, not when built, and
 * passes them to onRefresh.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class SaluteScreenRefreshAction(
    private val onRefresh: (
        toUserId: String?, 
        month: String?, 
        section: String
    ) -> Unit,
    private val toUserFilter: MutableState<String>,
    private val month: MutableState<String>,
    private val section: MutableState<String>,
) : () -> Unit {
  // Blank filters are sent as null.
  override fun invoke() {
    // Whitespace counts as blank, so "  " is sent as null; section is never nulled.
    onRefresh(toUserFilter.value.takeIf { it.isNotBlank() },
        month.value.takeIf { it.isNotBlank() }, section.value)
  }
}
