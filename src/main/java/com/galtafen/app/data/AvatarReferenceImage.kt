/*
 * Describes one uploaded reference image: its slot index, URL, pixel size, file size and upload
 * time, with the MIME type defaulting to image/jpeg.
 */
package com.galtafen.app.data

data class AvatarReferenceImage(
    val id: String = "",
    val slotIndex: Int = 0,
    val imageUrl: String = "",
    val width: Int = 0,
    val height: Int = 0,
    val mimeType: String = "image/jpeg",
    val fileSize: Long = 0L,
    val uploadedAt: String = "",
)
