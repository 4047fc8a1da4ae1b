package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galtafen.app.data.EconomyCaptainMember
import com.galtafen.app.data.EconomySnapshotResponse
import kotlin.jvm.internal.Lambda

class QuartersCaptainSalaryItem4(private val items: List<EconomyCaptainMember>, private val trading: EconomySnapshotResponse, private val canViewDirectMoney: Boolean) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    public final override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        sourceInformation(composer, "C152@7074L22:LazyDsl.kt#428nma")
        var dirty: Int
        // If the caller left the scope's change bits unset, compare it here: 4 means changed, 2
        // means unchanged.
        if (changed and 6 == 0) {
            dirty = changed or (if (composer.changed(scope)) 4 else 2)
        } else {
            dirty = changed
        }
        // The index uses bits 16 and 32 the same way.
        if (changed and 48 == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Skip only when the composer allows it and neither scope nor index is marked changed.
        if (dirty and 147 != 146 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
            }
            val member = items.get(index)
            composer.startReplaceGroup(-992569711)
            // Every card uses the snapshot's current coin value, shared across all members.
            CaptainPointsSalaryCard(member, trading.rate.currentCoinValue, canViewDirectMoney, composer, 0)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
