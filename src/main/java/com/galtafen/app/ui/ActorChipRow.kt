/*
 * Builds a lazy row of filter chips, one per fleet member, for choosing a warning's actors; each
 * item renders through ActorItem over the same list and shared actorSelections state.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.WarningEntry
import com.galtafen.app.data.WarningFleetMember

internal class ActorChipRow(
    private val memberChoices: List<WarningFleetMember>,
    private val actorIds: Set<Int>,
    private val warning: WarningEntry,
    private val actorSelections: MutableState<Map<String, Set<Int>>>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        // Count, key and content type all read memberChoices, so every index under count is valid
        // for the key and content-type lookups.
        lazyRow.items(
            count = memberChoices.size,
            key = ActorKeyByIndex(WarningFleetMemberUserId, memberChoices),
            contentType = ActorContentTypeByIndex(ActorNullContentType, memberChoices),
            itemContent = { ActorItem(memberChoices, actorIds, warning, actorSelections)(this, it) },
        )
    }
}
