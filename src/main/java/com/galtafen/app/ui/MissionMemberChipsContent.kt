/*
 * Fills a lazy row with one chip per member of the snapshot. Keys, content types and item
 * rendering are all wired through index-based adapters over the same member list.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.MissionSnapshotResponse

internal class MissionMemberChipsContent(
    private val snapshot: MissionSnapshotResponse?,
    private val selectedUsernames: MutableState<Set<String>>
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        // A null snapshot yields an empty row instead of failing.
        val members = snapshot?.members ?: emptyList()
        val chipItem = MemberChipItem(
            items = members,
            selectedUsernames = selectedUsernames
        )

        lazyRow.items(
            count = members.size,
            key = MemberItemKey(
                keySelector = MemberUsernameKey(),
                items = members
            )::invoke,
            contentType = MemberContentType(
                contentType = NoContentType(),
                items = members
            )::invoke,
            itemContent = { index -> chipItem(this, index) }
        )
    }
}
