/*
 * Renders one selectable chip for a member index. It reads the selection from a shared username
 * set, which the chip's click handler toggles. Selection is recomputed on each composition, so a
 * change to that set updates the chip.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.galtafen.app.data.MissionMember

class MemberChipItem(
    private val items: List<MissionMember>,
    private val selectedUsernames: MutableState<Set<String>>
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        // The index must be within items; an out-of-range index throws.
        val member = items[index]
        val selected = selectedUsernames.value.contains(member.username)
        // The click handler is kept across recompositions as long as the member stays the same.
        val onClick = remember(member) {
            ToggleMemberSelection(
                member = member,
                selectedUsernames = selectedUsernames
            )
        }

        FilterChip(
            selected = selected,
            onClick = onClick,
            label = { MissionMemberChipLabel(member)() }
        )
    }
}
