/*
 * Holds one archived avatar image: its batch, variant key, title, subtitle, URL, pixel size,
 * prompt and generation source, with every field defaulting to empty or zero.
 */
package com.galtafen.app.data

data class AvatarArchiveEntry(
    val id: String = "",
    val batchId: String = "",
    val variantKey: String = "",
    val title: String = "",
    val subtitle: String = "",
    val imageUrl: String = "",
    val imageWidth: Int = 0,
    val imageHeight: Int = 0,
    val prompt: String = "",
    val generationSource: String = "",
    val createdAt: String = "",
)
