/*
 * Function object that replaces the shared min staff week rule draft with each draft it receives.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class SetMinStaffWeekDraftAction(
    private val minStaffWeek: MutableState<ShiftNumericRuleDraft>,
) : (ShiftNumericRuleDraft) -> Unit {
    override fun invoke(it: ShiftNumericRuleDraft) {
        minStaffWeek.value = it
    }
}
