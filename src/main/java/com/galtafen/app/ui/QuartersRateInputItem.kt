/*
 * Renders one editable rate row. It takes the member at the index and uses the draft for that
 * userId from rateDrafts, or else the saved rate input. It works out an hourly rate and passes the
 * draft, the shared draft state, the member and the rate to RateInputColumnContent inside
 * ExpansionSurfaceCard.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.EconomyCaptainMember
import com.galtafen.app.data.EconomySnapshotResponse
import com.galtafen.app.data.UpdateRateInputRow

class QuartersRateInputItem(private val items: List<EconomyCaptainMember>, private val rateDrafts: MutableState<Map<Int, UpdateRateInputRow>>, private val trading: EconomySnapshotResponse) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val member = items.get(index)
        val drafts = rateDrafts.value
        // Without an edited draft, start from the member's saved rate input
        val draft = drafts.get(member.userId) ?: UpdateRateInputRow(member.userId, member.rateInput.avgWorkHours, member.rateInput.avgSalary ?: 0.0, if (member.rateInput.salaryUnit.isBlank()) "monthly" else member.rateInput.salaryUnit, member.rateInput.excludedFromRate)
        // Monthly salaries are spread over the configured number of hours per month
        val hourlyRate = if (draft.salaryUnit == "hourly") draft.avgSalary else draft.avgSalary / trading.rate.monthlySalaryHoursDivisor.coerceAtLeast(1)
        ExpansionSurfaceCard { RateInputColumnContent(draft, rateDrafts, member, hourlyRate) }
    }
}
