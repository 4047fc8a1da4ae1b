/*
 * Adds one selectable chip per council member to a lazy row, taking the member list from the
 * snapshot, so a null snapshot gives no chips. Each chip both shows and toggles whether its
 * username is in the shared manual-selection set.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.galtafen.app.data.CouncilSnapshotResponse

@OptIn(ExperimentalMaterial3Api::class)
private class CouncilMemberRow(
    private val snapshot: CouncilSnapshotResponse?,
    private val selectedManualUsernames: MutableState<Set<String>>
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        val members = snapshot?.members.orEmpty()
        lazyRow.items(
            count = members.size,
            key = { index -> members[index].username }
        ) { index ->
            val member = members[index]
            // Reading the state value during composition makes the chip recompose when the
            // selection changes.
            val selected = selectedManualUsernames.value.contains(member.username)
            // Toggles the member in or out of the manual invite selection
            val onClick = remember(member) {
                {
                    // The set is read at click time rather than captured, so the toggle acts on
                    // the latest selection: with {a}, clicking a gives {} and clicking b gives {a,
                    // b}.
                    val current = selectedManualUsernames.value
                    selectedManualUsernames.value =
                        if (member.username in current) current - member.username else current + member.username
                }
            }
            FilterChip(
                selected = selected,
                onClick = onClick,
                label = { Text(member.username) }
            )
        }
    }
}
