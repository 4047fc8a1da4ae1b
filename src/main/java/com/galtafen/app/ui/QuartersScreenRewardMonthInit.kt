/*
 * Creates a MutableState holding the current month as yyyy-MM, read from the Asia/Tokyo clock, so
 * near a month boundary it can differ from the device's local month.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import java.time.YearMonth
import java.time.ZoneId

internal object QuartersScreenRewardMonthInit : () -> MutableState<String> {
    override fun invoke() = mutableStateOf(YearMonth.now(ZoneId.of("Asia/Tokyo")).toString())
}
