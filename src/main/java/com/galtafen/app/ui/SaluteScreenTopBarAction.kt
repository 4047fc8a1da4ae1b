/*
 * Top-bar refresh icon for the salute screen. It wraps the callback and the three shared filter
 * states in a SaluteScreenRefreshAction that is remembered across recompositions, so each click
 * sends whatever the states hold at that moment.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class SaluteScreenTopBarAction(
    private val onRefresh: (
    toUserId: String?,
    month: String?,
    section: String
) -> Unit, 
    private val toUserFilter: MutableState<String>,
    private val month: MutableState<String>,
    private val section: MutableState<String>,
) {
  @Composable
  operator fun RowScope.invoke() {
    // The keys are the state holders, not their values, so editing a filter keeps the same
    // handler, and the handler still sees the new value when clicked.
    val refreshAction = remember(onRefresh, toUserFilter, month, section) {
      SaluteScreenRefreshAction(onRefresh = onRefresh,
          toUserFilter = toUserFilter,
          month = month,
          section = section)
    }
    IconButton(onClick=refreshAction, content={
      Icon(imageVector=Icons.Filled.Refresh, contentDescription=null)
    })
  }
}
