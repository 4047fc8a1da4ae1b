/*
 * Returns a text-change handler that writes the parsed hourly rate into the per-member draft map.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.EconomyCaptainMember
import com.galtafen.app.data.UpdateRateInputRow

/**
 * Unparseable text such as "" or "12a" is stored as 0.0.
 */
internal fun onHourlyRateChange(
    rateDrafts: MutableState<Map<Int, UpdateRateInputRow>>,
    member: EconomyCaptainMember,
    draft: UpdateRateInputRow,
): (String) -> Unit = { value ->
    rateDrafts.value = rateDrafts.value + (
        member.userId to draft.copy(hourlyRate = value.toDoubleOrNull() ?: 0.0)
    )
}
