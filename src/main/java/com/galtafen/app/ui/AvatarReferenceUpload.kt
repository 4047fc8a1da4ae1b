/*
 * Carries one file's name, optional MIME type and bytes for a slot index; the generated equality
 * compares the byte array by reference, not by its contents.
 */
package com.galtafen.app.ui

data class AvatarReferenceUpload(
    val slotIndex: Int,
    val fileName: String,
    val mimeType: String? = null,
    val bytes: ByteArray,
)
