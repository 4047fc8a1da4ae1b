/*
 * Immutable snapshot of a fleet's text posts, together with the viewer and three separate member
 * lists.
 */
package com.galtafen.app.data

/**
 * Each list defaults to empty rather than null.
 */
data class ChroniclePostsSnapshotResponse(
    val fleet: FleetIdentity = FleetIdentity(),
    val viewer: ChronicleViewer = ChronicleViewer(),
    val members: List<ChronicleMember> = emptyList(),
    val shipMembers: List<ChronicleMember> = emptyList(),
    val fleetMembers: List<ChronicleMember> = emptyList(),
    val shiftAttributeTags: List<String> = emptyList(),
    val posts: List<ChronicleTextPost> = emptyList()
)
