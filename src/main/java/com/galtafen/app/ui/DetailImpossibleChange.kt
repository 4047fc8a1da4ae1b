/*
 * Checkbox callback that records the detail-impossible flag in shared state.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class DetailImpossibleChange(
    private val detailImpossibleState: MutableState<Boolean>,
    private val detailImpossibleReasonState: MutableState<String>
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        detailImpossibleState.value = checked
        // Unchecking clears the reason text so it is not kept once the flag is off; checking
        // leaves any existing reason in place.
        if (!checked) {
            detailImpossibleReasonState.value = ""
        }
    }
}
