/*
 * Function object that replaces the shared min staff day rule draft with each draft it receives.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class SetMinStaffDayDraftAction(
    private val minStaffDay: MutableState<ShiftNumericRuleDraft>,
) : (ShiftNumericRuleDraft) -> Unit {
    override fun invoke(it: ShiftNumericRuleDraft) {
        minStaffDay.value = it
    }
}
