/*
 * Sets the shared month state to the current month in the Asia/Tokyo zone, stored as YearMonth's
 * yyyy-MM string, whatever the device zone.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

import java.time.YearMonth
import java.time.ZoneId

internal class RewardMonthResetAction(
    private val rewardMonthState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        rewardMonthState.value = YearMonth.now(ZoneId.of("Asia/Tokyo")).toString()
    }
}
