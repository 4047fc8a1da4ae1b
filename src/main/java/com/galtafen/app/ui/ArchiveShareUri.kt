/*
 * Caches the file at resolvedUrl under a name built from the entry, and returns the Uri that
 * points at the cached copy for sharing.
 */
package com.galtafen.app.ui

import android.content.Context
import android.net.Uri
import com.galtafen.app.data.AvatarArchiveEntry

internal suspend fun archiveShareUri(context: Context, resolvedUrl: String, entry: AvatarArchiveEntry): Uri {
    return cacheRemoteFileForShare(context, resolvedUrl, buildAvatarArchiveDownloadName(entry))
}
