package com.galtafen.app.ui

/**
 * Media paths from the server ("/uploads/…") are relative to the server the app talks to; an
 * address that already has a scheme is used as it is. A blank path gives an empty string.
 */
internal fun resolveModuleAbsoluteUrl(serverUrl: String, url: String?): String {
    val path = url?.trim().orEmpty()
    if (path.isEmpty()) return ""
    if (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("content://")) return path
    return serverUrl.trimEnd('/') + "/" + path.trimStart('/')
}
