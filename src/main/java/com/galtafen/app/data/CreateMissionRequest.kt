/*
 * Immutable value holding the fields for creating a mission, with defaults for action, reward type
 * and selected usernames.
 */
package com.galtafen.app.data

/**
 * Only title, description and participantCount must be supplied; every nullable field defaults to
 * null.
 */
data class CreateMissionRequest(
    val action: String = "create",
    val title: String,
    val description: String,
    val participantCount: Int,
    val deadline: String? = null,
    val rewardType: String = "other",
    val rewardAmount: Int? = null,
    val rewardDescription: String? = null,
    val selectedUsernames: List<String> = emptyList()
)
