/*
 * Reads the raw text of a pair rule's monthly separate-day limit.
 */
package com.galtafen.app.ui

internal val MaxMonthlySeparateDaysSelector: (ShiftPairRuleDraft) -> String = { rule ->
    rule.maxMonthlySeparateDays
}
