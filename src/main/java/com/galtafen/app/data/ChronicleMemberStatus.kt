/*
 * Holds a member's status, which defaults to not_started, with lists of completed and missing
 * targets that start empty.
 */
package com.galtafen.app.data

data class ChronicleMemberStatus(
    val username: String = "",
    val displayName: String = "",
    val status: String = "not_started",
    val completedTargets: List<String> = emptyList(),
    val missingTargets: List<String> = emptyList()
)
