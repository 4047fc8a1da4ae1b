/*
 * Writes each query string passed to invoke into the shared MutableState, so one instance can
 * serve as a text field's onValueChange callback.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

internal class AiSearchQueryChange(private val aiSearchQueryDelegate: MutableState<String>) : Function1<String, Unit> {
    private var aiSearchQuery by aiSearchQueryDelegate

    override fun invoke(query: String) {
        aiSearchQuery = query
    }
}
