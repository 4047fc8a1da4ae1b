/*
 * Holds one council vote: its question, its selection limit, a status string that defaults to
 * active, optional timestamp strings, invitees with their counts, the options, and a
 * CouncilVoteViewer describing the current viewer.
 */
package com.galtafen.app.data

/**
 * Every property has a default, so an instance can be built with no arguments.
 */
data class CouncilVote(
    val id: String = "",
    val title: String = "",
    val question: String = "",
    val createdBy: String = "",
    val maxSelections: Int = 1,
    val allowMultipleChoice: Boolean = false,
    val status: String = "active",
    val responseDeadline: String? = null,
    val closedAt: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val invitedUsernames: List<String> = emptyList(),
    val invitedCount: Int = 0,
    val respondedCount: Int = 0,
    val allResponded: Boolean = false,
    val options: List<CouncilOption> = emptyList(),
    val viewer: CouncilVoteViewer = CouncilVoteViewer(),
)
