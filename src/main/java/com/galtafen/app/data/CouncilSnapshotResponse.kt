/*
 * Bundles fleet, viewer, members, today's shift members and pending and closed votes; every field
 * has a default, so it can be built with no arguments and its lists start empty.
 */
package com.galtafen.app.data

data class CouncilSnapshotResponse(
    val fleet: FleetIdentity = FleetIdentity(),
    val viewer: CouncilViewer = CouncilViewer(),
    val members: List<CouncilMember> = emptyList(),
    val todayShiftMembers: List<CouncilShiftMember> = emptyList(),
    val pendingVotes: List<CouncilVote> = emptyList(),
    val closedVotes: List<CouncilVote> = emptyList(),
)
