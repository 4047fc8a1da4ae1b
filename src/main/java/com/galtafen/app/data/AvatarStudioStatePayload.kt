/*
 * Carries avatar studio state: gender, reference images, archive, wardrobe, pending and current
 * archive ids, and generation timing and status.
 */
package com.galtafen.app.data

/**
 * A no-argument construction gives neutral gender, empty lists, null timestamps and status fields,
 * and zero refresh tickets.
 */
data class AvatarStudioStatePayload(
    val gender: String = "neutral",
    val referenceImages: List<AvatarReferenceImage> = emptyList(),
    val archive: List<AvatarArchiveEntry> = emptyList(),
    val wardrobe: AvatarWardrobeStatePayload = AvatarWardrobeStatePayload(),
    val pendingArchiveIds: List<String> = emptyList(),
    val currentArchiveId: String? = null,
    val lastGeneratedAt: String? = null,
    val cooldownUntil: String? = null,
    val generationStatus: String? = null,
    val generationStartedAt: String? = null,
    val generationError: String? = null,
    val refreshTicketCount: Int = 0
)
