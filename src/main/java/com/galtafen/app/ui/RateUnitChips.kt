/*
 * Renders two filter chips that switch a member's draft salaryUnit between "hourly" and "monthly"
 * in the shared draft map.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.EconomyCaptainMember
import com.galtafen.app.data.UpdateRateInputRow

@Composable
internal fun FlowRowScope.RateUnitChips(
    draft: UpdateRateInputRow,
    rateDrafts: MutableState<Map<Int, UpdateRateInputRow>>,
    member: EconomyCaptainMember,
) {
    // Clicking stores a copy set to "hourly" under the member's userId, replacing any prior entry.
    FilterChip(
        selected = draft.salaryUnit == "hourly",
        onClick = { rateDrafts.value = rateDrafts.value + (member.userId to draft.copy(salaryUnit = "hourly")) },
        label = { Text("時給") },
    )
    // Selected for any unit other than "hourly", including empty or unknown values.
    FilterChip(
        selected = draft.salaryUnit != "hourly",
        onClick = { rateDrafts.value = rateDrafts.value + (member.userId to draft.copy(salaryUnit = "monthly")) },
        label = { Text("月給") },
    )
}
