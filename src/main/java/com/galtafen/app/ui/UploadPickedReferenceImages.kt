/*
 * Passes the picked image URIs and the studio's current reference images to
 * prepareAvatarReferenceUploads and returns its uploads. When studio is null, an empty reference
 * list is passed instead.
 */
package com.galtafen.app.ui

import android.content.Context
import android.net.Uri
import com.galtafen.app.data.AvatarStudioStatePayload
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.uploadPickedReferenceImages(
    context: Context,
    uris: List<Uri>,
    studio: AvatarStudioStatePayload?,
): List<AvatarReferenceUpload> = prepareAvatarReferenceUploads(
    context = context,
    uris = uris,
    currentReferences = studio?.referenceImages.orEmpty(),
)
