/*
 * Draws one captain-view salary card for a lazy list position, using the member at that index and
 * the snapshot's current coin value.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtafen.app.data.EconomyCaptainMember
import com.galtafen.app.data.EconomySnapshotResponse

class QuartersCaptainSalaryItem(private val items: List<EconomyCaptainMember>, private val trading: EconomySnapshotResponse, private val canViewDirectMoney: Boolean) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items, because get throws for any index outside the list.
        val member = items.get(index)
        // Every card uses the snapshot's current coin value, shared across all members.
        CaptainPointsSalaryCard(member, trading.rate.currentCoinValue, canViewDirectMoney)
    }
}
