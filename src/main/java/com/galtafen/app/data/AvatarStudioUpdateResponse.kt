/*
 * Wraps only studio state, defaulting to an empty studio state instance.
 */
package com.galtafen.app.data

data class AvatarStudioUpdateResponse(
    val studio: AvatarStudioStatePayload = AvatarStudioStatePayload()
)
