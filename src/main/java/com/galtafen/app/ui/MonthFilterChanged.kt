/*
 * Callback that writes each new month filter text into its MutableState unchanged.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class MonthFilterChanged(
    private val monthFilterState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        monthFilterState.value = it
    }
}
