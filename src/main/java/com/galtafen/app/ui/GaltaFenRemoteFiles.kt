package com.galtafen.app.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saving and sharing server files (evidence images, avatar archive images). The images are public
 * URLs, as the screens load them. The calls block, so callers run them on the IO dispatcher.
 */
private val remoteFileClient = OkHttpClient()

/** The FileProvider declared in the manifest over res/xml/galtafen_file_paths (the cache dir). */
private fun fileProviderAuthority(context: Context): String = "${context.packageName}.fileprovider"

private fun <T> readRemote(url: String, use: (InputStream) -> T): T {
    remoteFileClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
        if (!response.isSuccessful) error("ファイルを取得できませんでした（${response.code}）。")
        return use(response.body!!.byteStream())
    }
}

/** Downloads [url] into the document at [uri] (a save-as target the user picked). */
fun saveRemoteFileToUri(context: Context, url: String, uri: Uri) {
    val output = context.contentResolver.openOutputStream(uri) ?: error("保存先を開けませんでした。")
    output.use { out -> readRemote(url) { it.copyTo(out) } }
}

/** Downloads [url] into the cache as [fileName] and returns a content URI other apps can read. */
fun cacheRemoteFileForShare(context: Context, url: String, fileName: String): Uri {
    val dir = File(context.cacheDir, "shared").apply { mkdirs() }
    val file = File(dir, fileName)
    file.outputStream().use { out -> readRemote(url) { it.copyTo(out) } }
    return FileProvider.getUriForFile(context, fileProviderAuthority(context), file)
}

/** Opens the share sheet for [uri], titled [title], letting the chosen app read it. */
fun shareFileUri(context: Context, uri: Uri, mimeType: String, title: String) {
    val send = Intent(Intent.ACTION_SEND)
        .setType(mimeType)
        .putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    context.startActivity(Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/**
 * A local file name for an image URL: [prefix], then the URL's last path segment with anything
 * but letters, digits, '.', '_' and '-' replaced; ".jpg" is added when the segment has no
 * extension. "https://h/x/photo 1.png?v=2" with "evidence" gives "evidence-photo_1.png".
 */
fun buildRemoteImageDownloadName(url: String, prefix: String): String {
    val segment = url.substringBefore('#').substringBefore('?').trimEnd('/').substringAfterLast('/')
    val base = Uri.decode(segment).replace(Regex("[^A-Za-z0-9._-]"), "_").trim('.')
        .ifBlank { System.currentTimeMillis().toString() }
    return if ('.' in base) "$prefix-$base" else "$prefix-$base.jpg"
}

/**
 * Keeps [bitmap] as a PNG picture in the share cache and opens the share sheet for it, where it
 * can be saved to the gallery or sent on; returns the note the screen shows.
 */
suspend fun savePicture(context: Context, bitmap: Bitmap): String {
    val uri = withContext(Dispatchers.IO) {
        val dir = File(context.cacheDir, "shared").apply { mkdirs() }
        val file = File(dir, "crew-license-${System.currentTimeMillis()}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        FileProvider.getUriForFile(context, fileProviderAuthority(context), file)
    }
    shareFileUri(context, uri, "image/png", "乗組員証を保存・共有")
    return "乗組員証を絵にしました。保存先か共有先を選んでください。"
}
