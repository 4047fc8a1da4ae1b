/*
 * Merges freshly loaded fleet detail into a cached fleet summary by returning an updated copy.
 */
@file:JvmName("GaltaFenViewModelKt")

package com.galtafen.app.ui

import com.galtafen.app.data.FleetDetailResponse
import com.galtafen.app.data.FleetSummary

internal fun syncFleetSummary(summary: FleetSummary, detail: FleetDetailResponse): FleetSummary {
    // The owner is the first member with role "owner", else the first with rank "admiral"; if
    // neither exists, the owner id and admiral name keep the summary's values.
    val owner = detail.members.firstOrNull { it.role == "owner" }
        ?: detail.members.firstOrNull { it.rank == "admiral" }
    return summary.copy(
        name = detail.fleet.name.ifBlank { summary.name },
        ownerId = if (owner != null) owner.userId else summary.ownerId,
        memberCount = detail.members.size,
        admiralName = if (owner != null) {
            // A null or blank display name falls back to the username, so a displayName of ""
            // yields the username.
            owner.displayName?.ifBlank { owner.username } ?: owner.username
        } else {
            summary.admiralName
        },
    )
}
