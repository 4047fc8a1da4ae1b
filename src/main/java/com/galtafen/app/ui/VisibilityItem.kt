/*
 * Draws one visibility filter chip for the member at a lazy-row index, selected when its user id
 * is in visibilityIds; the label comes from VisibilityChipLabel and clicks go to
 * VisibilityChipToggle.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.WarningEntry
import com.galtafen.app.data.WarningFleetMember

class VisibilityItem(
    private val items: List<WarningFleetMember>,
    private val visibilityIds: Set<Int>,
    private val warning: WarningEntry,
    private val visibilitySelections: MutableState<Map<String, Set<Int>>>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val member = items[index]
        FilterChip(
            selected = visibilityIds.contains(member.userId),
            onClick = VisibilityChipToggle(visibilityIds, member, warning, visibilitySelections),
            label = { VisibilityChipLabel(member)() },
        )
    }
}
