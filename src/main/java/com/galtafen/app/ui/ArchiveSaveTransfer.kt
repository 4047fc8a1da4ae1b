/*
 * Passes an archive image download straight to saveRemoteFileToUri, writing into uri.
 */
package com.galtafen.app.ui

import android.content.Context
import android.net.Uri

internal suspend fun archiveSaveTransfer(context: Context, targetUrl: String, uri: Uri) {
    saveRemoteFileToUri(context, targetUrl, uri)
}
