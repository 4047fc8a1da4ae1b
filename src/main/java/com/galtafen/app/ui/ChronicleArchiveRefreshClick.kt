/*
 * Click handler that calls onRefresh with the current sender and month filter values, passing null
 * for each filter that is blank so the callback receives unset filters as absent.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class ChronicleArchiveRefreshClick(
    private val onRefresh: Function2<String?, String?, Unit>,
    private val fromUserFilter: MutableState<String>,
    private val monthFilter: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        onRefresh(
            fromUserFilter.value.ifBlank { null },
            monthFilter.value.ifBlank { null }
        )
    }
}
