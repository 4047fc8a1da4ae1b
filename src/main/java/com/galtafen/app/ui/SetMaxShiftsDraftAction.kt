/*
 * Function object that replaces the shared max shifts rule draft with each draft it receives.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class SetMaxShiftsDraftAction(
    private val maxShifts: MutableState<ShiftNumericRuleDraft>,
) : (ShiftNumericRuleDraft) -> Unit {
    override fun invoke(it: ShiftNumericRuleDraft) {
        maxShifts.value = it
    }
}
