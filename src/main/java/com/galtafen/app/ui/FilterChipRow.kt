/*
 * Draws filter chips inside a flow row, starting with one chip for all members and then one chip
 * per member of the payload. Selection is shared through userFilterState, which holds either "all"
 * or a member's userId as a string. Each chip's click action writes that same value back, so only
 * the matching chip shows as selected.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.galtafen.app.data.ShipOathReviewPayload

@Suppress("FunctionName")
internal class FilterChipRow(
    private val userFilterState: MutableState<String>,
    private val payload: ShipOathReviewPayload,
) {
    @Composable
    fun FlowRowScope.Content() {
        val userFilter = userFilterState.value
        // remember keeps the same action object across recompositions until userFilterState
        // changes.
        val onSelectAll = remember(userFilterState) {
            SelectAllFilterAction(userFilterState)
        }
        FilterChip(
            selected = userFilter == "all",
            onClick = onSelectAll,
            label = { Text("全員") },
        )
        // For example, a member with userId 7 is selected when the state holds "7".
        payload.members.forEach { member ->
            val onSelectMember = remember(userFilterState, member) {
                MemberFilterAction(member, userFilterState)
            }
            FilterChip(
                selected = userFilter == member.userId.toString(),
                onClick = onSelectMember,
                label = { ReviewMemberChipLabel(member).invoke() },
            )
        }
    }
}
