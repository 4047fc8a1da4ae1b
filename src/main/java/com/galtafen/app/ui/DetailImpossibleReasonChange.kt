/*
 * Text-change callback that writes each edited reason string straight into the shared reason
 * state.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class DetailImpossibleReasonChange(
    private val detailImpossibleReasonState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(value: String) {
        detailImpossibleReasonState.value = value
    }
}
