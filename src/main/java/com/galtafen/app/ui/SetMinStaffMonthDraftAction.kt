/*
 * Function object that replaces the shared min staff month rule draft with each draft it receives.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class SetMinStaffMonthDraftAction(
    private val minStaffMonth: MutableState<ShiftNumericRuleDraft>,
) : (ShiftNumericRuleDraft) -> Unit {
    override fun invoke(it: ShiftNumericRuleDraft) {
        minStaffMonth.value = it
    }
}
