/*
 * Builds reference uploads from the picked Uris and passes along the studio's existing reference
 * images.
 */
package com.galtafen.app.ui

import android.content.Context
import android.net.Uri
import com.galtafen.app.data.AvatarStudioStatePayload

internal suspend fun referenceUploadPrep(
    context: Context,
    uris: List<Uri>,
    studio: AvatarStudioStatePayload?,
): List<AvatarReferenceUpload> {
    return prepareAvatarReferenceUploads(
        context = context,
        uris = uris,
        currentReferences = studio?.referenceImages ?: emptyList(),
    )
}
