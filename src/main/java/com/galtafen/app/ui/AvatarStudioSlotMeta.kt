package com.galtafen.app.ui

/**
 * Visible only in this file. Two entries are equal only when all three strings match.
 */
internal data class AvatarStudioSlotMeta(
    val id: String,
    val label: String,
    val category: String,
)
