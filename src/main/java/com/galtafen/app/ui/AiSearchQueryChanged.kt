/*
 * Writes each new text into the shared query state, as an onValueChange callback.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class AiSearchQueryChanged(
    private val aiSearchQuery: MutableState<String>
) : (String) -> Unit {
    override fun invoke(p1: String) {
        aiSearchQuery.value = p1
    }
}
