package com.galtafen.app.ui

/**
 * Two entries are equal only when all three strings match.
 */
internal data class AvatarStudioSlotMeta(
    val id: String,
    val label: String,
    val category: String,
)

/** The wardrobe slots in the studio's order; an item fits the slot whose category it has. */
internal val avatarStudioSlotMetas = listOf(
    AvatarStudioSlotMeta("hair", "髪型", "hair"),
    AvatarStudioSlotMeta("head", "帽子", "head"),
    AvatarStudioSlotMeta("top", "上着", "top"),
    AvatarStudioSlotMeta("accessory", "小物", "accessory"),
)
