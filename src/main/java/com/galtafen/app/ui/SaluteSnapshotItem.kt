/*
 * Shows a card summarising a salute snapshot; a null snapshot or any null part gives 0 counts and
 * whatever formatExpansionDate returns for null.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.galtafen.app.data.SaluteSnapshotResponse

internal class SaluteSnapshotItem(
    private val snapshot: SaluteSnapshotResponse?,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        ExpansionSurfaceCard {
            ExpansionInfoLine("必須対象数", (snapshot?.audience?.monthlyRequiredCount ?: 0).toString())
            ExpansionInfoLine("記録件数", (snapshot?.submissions?.size ?: 0).toString())
            // Counts only warning rows still short of their required number, e.g. 2 of 3 done
            // counts, 3 of 3 does not.
            ExpansionInfoLine("未達者", (snapshot?.warnings?.rows?.count { it.completedCount < it.requiredCount } ?: 0).toString())
            ExpansionInfoLine("期限", formatExpansionDate(snapshot?.setting?.dueAt))
        }
    }
}
