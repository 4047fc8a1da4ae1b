/*
 * Function object that replaces the shared max consecutive rule draft with each draft it is
 * invoked with.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class SetMaxConsecutiveDraftAction(
    private val maxConsecutive: MutableState<ShiftNumericRuleDraft>,
) : (ShiftNumericRuleDraft) -> Unit {
    override fun invoke(it: ShiftNumericRuleDraft) {
        maxConsecutive.value = it
    }
}
