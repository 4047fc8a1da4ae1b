/*
 * Wraps one picked URI and its target slot into single-element lists for
 * prepareAvatarReferenceUploads. A null studio counts as having no existing reference images.
 */
package com.galtafen.app.ui

import android.content.Context
import android.net.Uri
import com.galtafen.app.data.AvatarStudioStatePayload

internal suspend fun uploadPickedImage(
    context: Context,
    uri: Uri,
    studio: AvatarStudioStatePayload?,
    targetSlot: Int
): List<AvatarReferenceUpload> =
    prepareAvatarReferenceUploads(
        context,
        listOf(uri),
        studio?.referenceImages.orEmpty(),
        listOf(targetSlot)
    )
