/*
 * Callback that copies each new sender filter text into the shared MutableState unchanged.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class FromUserFilterChanged(
    private val fromUserFilterState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        fromUserFilterState.value = it
    }
}
