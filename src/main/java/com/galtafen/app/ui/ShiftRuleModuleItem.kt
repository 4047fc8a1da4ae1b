/*
 * Places the numeric staffing and scheduling rule settings inside a module card in a lazy list
 * item. It forwards the six numeric rule drafts and the two flags for counting business trips and
 * partial leave toward consecutive days unchanged to ShiftSettingsColumnContent, passing the same
 * MutableState objects it receives. It holds no state of its own and does nothing else.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun LazyItemScope.ShiftRuleModuleItem(
    minStaffDay: MutableState<ShiftNumericRuleDraft>,
    minStaffWeek: MutableState<ShiftNumericRuleDraft>,
    minStaffMonth: MutableState<ShiftNumericRuleDraft>,
    maxConsecutive: MutableState<ShiftNumericRuleDraft>,
    minDaysOff: MutableState<ShiftNumericRuleDraft>,
    maxShifts: MutableState<ShiftNumericRuleDraft>,
    countBusinessTripAsConsecutive: MutableState<Boolean>,
    countPartialLeaveAsConsecutive: MutableState<Boolean>
) {
    ModuleSurfaceCard(
        content = {
            ShiftSettingsColumnContent(
                minStaffDay = minStaffDay,
                minStaffWeek = minStaffWeek,
                minStaffMonth = minStaffMonth,
                maxConsecutive = maxConsecutive,
                minDaysOff = minDaysOff,
                maxShifts = maxShifts,
                countBusinessTripAsConsecutive = countBusinessTripAsConsecutive,
                countPartialLeaveAsConsecutive = countPartialLeaveAsConsecutive,
            )
        }
    )
}
