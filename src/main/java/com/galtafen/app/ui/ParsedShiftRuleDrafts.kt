/*
 * Holds every shift-rule draft in one private immutable value, whose defaults form a complete rule
 * set before anything is parsed.
 */
package com.galtafen.app.ui

private data class ParsedShiftRuleDrafts(
    val minStaffDay: ShiftNumericRuleDraft = ShiftNumericRuleDraft("2", true),
    val minStaffWeek: ShiftNumericRuleDraft = ShiftNumericRuleDraft("14", false),
    val minStaffMonth: ShiftNumericRuleDraft = ShiftNumericRuleDraft("60", false),
    val maxConsecutive: ShiftNumericRuleDraft = ShiftNumericRuleDraft("5", true),
    val minDaysOff: ShiftNumericRuleDraft = ShiftNumericRuleDraft("2", true),
    val maxShifts: ShiftNumericRuleDraft = ShiftNumericRuleDraft("20", true),
    val attributeRules: List<ShiftAttributeRuleDraft> = emptyList(),
    val requiredPairs: List<ShiftPairRuleDraft> = emptyList(),
    val incompatiblePairs: List<ShiftPairRuleDraft> = emptyList(),
    val individualRules: Map<String, ShiftIndividualRuleDraft> = emptyMap(),
    val countBusinessTripAsConsecutive: Boolean = false,
    val countPartialLeaveAsConsecutive: Boolean = false
)
