/*
 * Draws one filter chip per captain member inside a flow row, marking as selected the chip whose
 * userId equals the shared target-user state.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import com.galtafen.app.data.EconomySnapshotResponse

private class MemberFilterChips(
    private val trading: EconomySnapshotResponse,
    private val distributionTargetUserId: MutableIntState,
) {
    @Composable
    operator fun invoke(scope: FlowRowScope): Unit = with(scope) {
        trading.captain.members.forEach { member ->
            FilterChip(
                selected = (distributionTargetUserId.intValue == member.userId),
                onClick = remember(distributionTargetUserId, member) { { distributionTargetUserId.selectDistributionMember(member) } },
                label = { member.distributionMemberLabel() }
            )
        }
    }
}
