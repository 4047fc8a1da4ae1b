/*
 * Lays out one unselected filter chip per previous-duty member inside a flow row. Clicks go to a
 * no-op action, so the chips only display names.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable

import com.galtafen.app.data.BoardSnapshotResponse

internal class BoardScreenPreviousDutyChips(private val snapshot: BoardSnapshotResponse) {
    @Composable
    operator fun invoke(flowRow: FlowRowScope) {
        with(flowRow) {
            // Chips appear in list order; an empty list emits nothing.
            snapshot.handovers.previousDutyMembers.forEach { person ->
                FilterChip(
                    selected = false,
                    onClick = BoardScreenEmptyAction,
                    label = { BoardScreenMemberChipLabel(person)() },
                )
            }
        }
    }
}
