/*
 * Function object that replaces the shared min days off rule draft with each draft it receives.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class SetMinDaysOffDraftAction(
    private val minDaysOff: MutableState<ShiftNumericRuleDraft>,
) : (ShiftNumericRuleDraft) -> Unit {
    override fun invoke(it: ShiftNumericRuleDraft) {
        minDaysOff.value = it
    }
}
