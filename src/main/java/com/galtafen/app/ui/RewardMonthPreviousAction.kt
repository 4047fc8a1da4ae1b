/*
 * Moves the shared month state back by calling shiftRewardMonth with -1, and as a () -> Unit it
 * plugs straight into onClick.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class RewardMonthPreviousAction(
    private val rewardMonthState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        rewardMonthState.value = shiftRewardMonth(rewardMonthState.value, -1)
    }
}
