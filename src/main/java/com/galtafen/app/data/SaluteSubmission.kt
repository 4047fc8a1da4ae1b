/*
 * Immutable record of one submission; every property has a default, giving a no-argument
 * constructor and a null uploadedAt when unset.
 */
package com.galtafen.app.data

data class SaluteSubmission(
    val submissionId: String = "",
    val fromUser: String = "",
    val toUser: String = "",
    val title: String = "",
    val audioFiles: List<String> = emptyList(),
    val duration: Int = 0,
    val fileSize: Long = 0L,
    val uploadedAt: String? = null,
    val canDelete: Boolean = false
)
