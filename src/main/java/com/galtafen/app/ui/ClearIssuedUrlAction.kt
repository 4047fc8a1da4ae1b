/*
 * Clears the shared issued-URL state by setting it to null when invoked.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class ClearIssuedUrlAction(
    private val issuedUrlState: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        issuedUrlState.value = null
    }
}
