package com.galtafen.app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import com.galtafen.app.data.BinaryUploadPart

/**
 * Content-resolver reads for picked files (evidence images, listing images, reference images).
 * They block, so callers run them on the IO dispatcher.
 */

/** The picked file's display name, or null when the provider gives none. */
fun queryDisplayName(context: Context, uri: Uri): String? =
    context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
        val column = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        if (column >= 0 && cursor.moveToFirst() && !cursor.isNull(column)) cursor.getString(column) else null
    }

/** The picked file's size in bytes, or null when the provider does not know it. */
fun queryFileSize(context: Context, uri: Uri): Long? =
    context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { cursor ->
        val column = cursor.getColumnIndex(OpenableColumns.SIZE)
        if (column >= 0 && cursor.moveToFirst() && !cursor.isNull(column)) cursor.getLong(column) else null
    }

/** Reads the whole picked file into an upload part under [fileName] and [mimeType]. */
fun readBinaryUploadPart(context: Context, uri: Uri, fileName: String, mimeType: String?): BinaryUploadPart {
    val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
        ?: error("ファイルを読み込めませんでした。")
    return BinaryUploadPart(fileName = fileName, mimeType = mimeType, bytes = bytes)
}

/** Opens [url] in the browser or whichever app handles it. */
fun openExternalUrl(context: Context, url: String) {
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
