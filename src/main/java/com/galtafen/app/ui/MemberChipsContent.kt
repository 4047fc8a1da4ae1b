/*
 * Lays out one FilterChip per fleet member inside a flow row. A chip is selected when its member's
 * userId is in the shared createShipMemberIds list. Clicking it runs a ToggleMemberAction that
 * adds or removes that id.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.galtafen.app.data.FleetDetailResponse

internal class MemberChipsContent(
    private val detail: FleetDetailResponse,
    private val createShipMemberIds: MutableState<List<Int>>
) {
    @Composable
    operator fun invoke(flowRow: FlowRowScope) {
        val members = detail.members
        val state = createShipMemberIds
        for (member in members) {
            val selected = state.value.contains(member.userId)
            // Keying on selected matters because the action captures selected when it is created.
            // Example: after id 7 is added, selected becomes true, so a new action that removes 7
            // is built.
            val onClick = remember(state, selected, member) {
                ToggleMemberAction(selected, member, state)
            }
            FilterChip(
                selected = selected,
                onClick = onClick,
                label = { MemberChipLabel(member)() },
            )
        }
    }
}
