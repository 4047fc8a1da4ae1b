/*
 * Collects the current value of every shift-rule draft state at save time, turns them into
 * mutation requests through buildShiftRuleRequests, and passes those with a fixed message string
 * to the onSaveRuleSet callback. Because the states are read only inside invoke, the save reflects
 * whatever the editors last wrote rather than values captured at construction. No checking or
 * filtering happens here; any conversion of drafts belongs to buildShiftRuleRequests.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

import com.galtafen.app.data.ShiftRuleMutationRequest

internal class SaveShiftRules(
    private val onSaveRuleSet: (List<ShiftRuleMutationRequest>, String) -> Unit,
    private val minStaffDay: MutableState<ShiftNumericRuleDraft>,
    private val minStaffWeek: MutableState<ShiftNumericRuleDraft>,
    private val minStaffMonth: MutableState<ShiftNumericRuleDraft>,
    private val maxConsecutive: MutableState<ShiftNumericRuleDraft>,
    private val minDaysOff: MutableState<ShiftNumericRuleDraft>,
    private val maxShifts: MutableState<ShiftNumericRuleDraft>,
    private val attributeRules: MutableState<List<ShiftAttributeRuleDraft>>,
    private val requiredPairs: MutableState<List<ShiftPairRuleDraft>>,
    private val incompatiblePairs: MutableState<List<ShiftPairRuleDraft>>,
    private val countBusinessTripAsConsecutive: MutableState<Boolean>,
    private val countPartialLeaveAsConsecutive: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Named arguments bind six numeric drafts, three rule lists and two consecutive-count
        // flags, so a change in parameter order cannot silently swap, for example, the weekly and
        // monthly minimums.
        onSaveRuleSet(
            buildShiftRuleRequests(
                minimumStaffByDay = minStaffDay.value,
                minimumStaffByWeek = minStaffWeek.value,
                minimumStaffByMonth = minStaffMonth.value,
                maxConsecutiveWorkDay = maxConsecutive.value,
                minDaysOffPerMonth = minDaysOff.value,
                maxShiftDaysPerMonth = maxShifts.value,
                attributeRules = attributeRules.value,
                requiredPairs = requiredPairs.value,
                incompatiblePairs = incompatiblePairs.value,
                countBusinessTripAsConsecutive = countBusinessTripAsConsecutive.value,
                countPartialLeaveAsConsecutive = countPartialLeaveAsConsecutive.value,
            ),
            "航海規定を更新しました。",
        )
    }
}
