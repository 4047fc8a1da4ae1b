/*
 * Wraps studio state with a generated-avatar flag, defaulting to an empty studio and false.
 */
package com.galtafen.app.data

data class AvatarStudioPayloadResponse(
    val studio: AvatarStudioStatePayload = AvatarStudioStatePayload(),
    val hasGeneratedAvatar: Boolean = false
)
