package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galtafen.app.data.EconomyCaptainMember
import com.galtafen.app.data.EconomySnapshotResponse
import com.galtafen.app.data.UpdateRateInputRow
import kotlin.jvm.internal.Lambda

class QuartersRateInputItem8(private val items: List<EconomyCaptainMember>, private val rateDrafts: MutableState<Map<Int, UpdateRateInputRow>>, private val trading: EconomySnapshotResponse) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    public final override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        sourceInformation(composer, "C152@7074L22:LazyDsl.kt#428nma")
        var dirty: Int
        if (changed and 6 == 0) {
            dirty = changed or (if (composer.changed(scope)) 4 else 2)
        } else {
            dirty = changed
        }
        if (changed and 48 == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Skip only when the composer allows it and both scope and index are unchanged.
        if (dirty and 147 != 146 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
            }
            // Drafts are keyed by member userId, so an edit follows its member, not its list
            // position.
            val member = items.get(index)
            composer.startReplaceGroup(-989565315)
            // Reading the state here makes this item recompose whenever any draft changes.
            val drafts = rateDrafts.value
            // Without an edited draft, start from the member's saved rate input
            val draft = drafts.get(member.userId) ?: UpdateRateInputRow(member.userId, member.rateInput.avgWorkHours, member.rateInput.avgSalary ?: 0.0, if (member.rateInput.salaryUnit.isBlank()) "monthly" else member.rateInput.salaryUnit, member.rateInput.excludedFromRate)
            // Monthly salaries are spread over the configured number of hours per month
            val hourlyRate = if (draft.salaryUnit == "hourly") draft.avgSalary else draft.avgSalary / trading.rate.monthlySalaryHoursDivisor.coerceAtLeast(1)
            // The card content is built from this draft, so it shows unsaved edits.
            ExpansionSurfaceCard(null, null, null, rememberComposableLambda(-2131947246, true, QuartersScreenRateCardContent(draft, rateDrafts, member, hourlyRate), composer, 54), composer, 3072, 7)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
