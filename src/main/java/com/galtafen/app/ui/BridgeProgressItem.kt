/*
 * Shows a progress card summarising counts from four optional snapshots, with one line each for
 * missions, in-progress missions, pending votes, accessible warning drafts and submissions.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtafen.app.data.CouncilSnapshotResponse
import com.galtafen.app.data.MissionSnapshotResponse
import com.galtafen.app.data.SaluteSnapshotResponse
import com.galtafen.app.data.WarningSnapshotResponse

@Composable
internal fun LazyItemScope.BridgeProgressItem(
    missionSnapshot: MissionSnapshotResponse?,
    councilSnapshot: CouncilSnapshotResponse?,
    warningSnapshot: WarningSnapshotResponse?,
    saluteSnapshot: SaluteSnapshotResponse?
) {
    CrewFoldSectionCard(
        "進行状況",
        "橋から見える、現在の進行状況の要約です。"
    ) {
        // A null snapshot or null list shows 0 件 and the line is still shown.
        ExpansionInfoLine("ミッション", "${missionSnapshot?.missions?.size ?: 0} 件")
        // Only an exact "in_progress" status counts, so three missions with one in progress shows
        // 1 件.
        ExpansionInfoLine("進行中", "${missionSnapshot?.missions?.count { it.status == "in_progress" } ?: 0} 件")
        ExpansionInfoLine("評議中", "${councilSnapshot?.pendingVotes?.size ?: 0} 件")
        ExpansionInfoLine("警告下書き", "${warningSnapshot?.accessibleDrafts?.size ?: 0} 件")
        ExpansionInfoLine("今月の港の記録", "${saluteSnapshot?.submissions?.size ?: 0} 件")
    }
}
