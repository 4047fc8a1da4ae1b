/*
 * Describes one media file; kind defaults to image, and width and height may be null.
 */
package com.galtafen.app.data

data class ChronicleMediaItem(
    val url: String = "",
    val kind: String = "image",
    val mimeType: String = "",
    val fileName: String = "",
    val fileSize: Long = 0,
    val width: Int? = null,
    val height: Int? = null
)
