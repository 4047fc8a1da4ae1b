/*
 * Returns a copy of a pair rule with its monthly separate-day limit replaced.
 */
package com.galtafen.app.ui

internal val MaxMonthlySeparateDaysUpdater: (ShiftPairRuleDraft, String) -> ShiftPairRuleDraft = { rule, value ->
    rule.copy(maxMonthlySeparateDays = value)
}
