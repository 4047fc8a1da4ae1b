/*
 * Moves the shared month state forward by calling shiftRewardMonth with 1, and works directly as a
 * click callback.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class RewardMonthNextAction(
    private val rewardMonthState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        rewardMonthState.value = shiftRewardMonth(rewardMonthState.value, 1)
    }
}
