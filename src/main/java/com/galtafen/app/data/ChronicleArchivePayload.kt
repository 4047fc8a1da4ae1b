/*
 * Bundles a required posts snapshot, nullable module state and an assignments snapshot that
 * defaults to null.
 */
package com.galtafen.app.data

data class ChronicleArchivePayload(
    val postsSnapshot: ChroniclePostsSnapshotResponse,
    val moduleState: ChronicleModuleState?,
    val assignmentsSnapshot: ChronicleAssignmentsSnapshotResponse? = null
)
