/*
 * Click handler for choosing a section: it stores its own key in the shared section state and then
 * refreshes using that key.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class SectionRefreshAction(
    private val key: String,
    private val onRefresh: (
    toUserId: String?,
    month: String?,
    section: String
) -> Unit,
    private val section: MutableState<String>,
    private val toUserFilter: MutableState<String>,
    private val month: MutableState<String>,
) : () -> Unit {
  // Selects the section, then refreshes with blank filters sent as null.
  override fun invoke() {
    section.value=key
    // The key passed here equals the value just written to section; the filters are read fresh on
    // each click.
    onRefresh(toUserFilter.value.takeIf { it.isNotBlank() }, month.value.takeIf { it.isNotBlank() },
        key)
  }
}
