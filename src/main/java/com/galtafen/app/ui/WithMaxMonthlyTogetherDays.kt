/*
 * Returns a copy of a pair draft with only maxMonthlyTogetherDays replaced; the original draft
 * stays unchanged.
 */
package com.galtafen.app.ui

internal object WithMaxMonthlyTogetherDays : (ShiftPairRuleDraft, String) -> ShiftPairRuleDraft {
    override fun invoke(pair: ShiftPairRuleDraft, value: String): ShiftPairRuleDraft =
        pair.copy(maxMonthlyTogetherDays = value)
}
