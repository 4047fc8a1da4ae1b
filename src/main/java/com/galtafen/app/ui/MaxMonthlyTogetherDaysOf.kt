/*
 * A stateless function object that reads a pair draft's maxMonthlyTogetherDays text.
 */
package com.galtafen.app.ui

internal object MaxMonthlyTogetherDaysOf : (ShiftPairRuleDraft) -> String {
    override fun invoke(it: ShiftPairRuleDraft): String = it.maxMonthlyTogetherDays
}
