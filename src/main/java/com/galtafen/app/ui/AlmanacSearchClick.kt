/*
 * Passes the shared query state's current value to onSearchAlmanac on each call, reading it at
 * click time rather than at construction.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue

internal class AlmanacSearchClick(
    private val onSearchAlmanac: (String) -> Unit,
    private val aiSearchQueryDelegate: MutableState<String>,
) : Function0<Unit> {
    private val aiSearchQuery by aiSearchQueryDelegate

    override fun invoke() {
        onSearchAlmanac(aiSearchQuery)
    }
}
