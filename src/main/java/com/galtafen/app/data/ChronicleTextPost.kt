/*
 * Holds one post: author, title, body, media items and an optional AI model, score and feedback.
 */
package com.galtafen.app.data

/**
 * Defaults make a bare instance an empty post with mode "report" and scope "ship"; nullable fields
 * stay null until set.
 */
data class ChronicleTextPost(
    val id: String = "",
    val module: String = "",
    val assignmentId: String? = null,
    val assignmentTitle: String? = null,
    val submissionMode: String = "report",
    val detailImpossibleReason: String? = null,
    val visibilityScope: String = "ship",
    val authorUsername: String = "",
    val title: String = "",
    val body: String = "",
    val completedAt: String? = null,
    val mediaItems: List<ChronicleMediaItem> = emptyList(),
    val aiModel: String? = null,
    val aiScore: Double? = null,
    val aiFeedback: String? = null,
    val createdAt: String? = null,
)
