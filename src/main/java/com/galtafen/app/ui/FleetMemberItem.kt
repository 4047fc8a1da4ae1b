/*
 * Renders one fleet member row of a lazy list by its index. It looks up the member, picks the rank
 * to show, and wraps the row content in a command panel. It passes along the shared rank drafts,
 * the command state and the update and remove callbacks.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.galtafen.app.data.FleetDetailResponse
import com.galtafen.app.data.FleetMember

internal class FleetMemberItem(
    private val items: List<FleetMember>,
    private val memberRankDrafts: MutableState<Map<Int, String>>,
    private val detail: FleetDetailResponse,
    private val commandState: FleetCommandUiState,
    private val onUpdateMemberRank: (memberId: Int, rank: String) -> Unit,
    private val onRemoveFleetMember: (memberId: Int) -> Unit,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // Throws IndexOutOfBoundsException if index is outside items, so callers must pass an
        // index within the list size.
        val member = items[index]
        // Prefer the unsaved draft rank over the member's current one
        val rank = memberRankDrafts.value[member.userId] ?: member.rank
        CommandPanel {
            // The row object is built and then called at once with no arguments to emit its UI.
            MemberRowContent(
                member,
                detail,
                rank,
                memberRankDrafts,
                commandState,
                onUpdateMemberRank,
                onRemoveFleetMember,
            )()
        }
    }
}
