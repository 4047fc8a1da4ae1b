/*
 * Click action that resets the shared filter state to "all", which marks the all-members chip as
 * selected.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

@Suppress("FunctionName")
internal class SelectAllFilterAction(
    private val userFilterState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        userFilterState.value = "all"
    }
}
