/*
 * Suspends while cacheRemoteFileForShare turns an image URL and file name into a shareable Uri.
 */
package com.galtafen.app.ui

import android.content.Context
import android.net.Uri

internal suspend fun EvidenceShareUri(
    context: Context,
    imageUrl: String,
    fileName: String,
): Uri = cacheRemoteFileForShare(context, imageUrl, fileName)
