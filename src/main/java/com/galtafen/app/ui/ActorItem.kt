/*
 * Draws one actor filter chip for the member at a lazy-row index; it is selected when that
 * member's user id is in actorIds, and its label and click handler are built from the same member.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.WarningEntry
import com.galtafen.app.data.WarningFleetMember

class ActorItem(
    private val items: List<WarningFleetMember>,
    private val actorIds: Set<Int>,
    private val warning: WarningEntry,
    private val actorSelections: MutableState<Map<String, Set<Int>>>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must be below items.size; the row only passes indices under the size of the
        // list it counted.
        val item = items[index]
        FilterChip(
            selected = actorIds.contains(item.userId),
            onClick = WarningActorToggle(actorIds, item, warning, actorSelections),
            label = { WarningMemberNameText(item)() },
        )
    }
}
