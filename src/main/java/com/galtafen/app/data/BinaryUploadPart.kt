/*
 * Carries one file's raw bytes, its name and an optional MIME type for a binary upload.
 */
package com.galtafen.app.data

data class BinaryUploadPart(
    val fileName: String,
    val mimeType: String? = null,
    val bytes: ByteArray
)
