/*
 * Bundles owned items, owned colors and equipped slots into one state object, with each list
 * defaulting to empty.
 */
package com.galtafen.app.data

data class AvatarWardrobeStatePayload(
    val items: List<AvatarWardrobeOwnedItem> = emptyList(),
    val colors: List<AvatarWardrobeOwnedItem> = emptyList(),
    val equipped: List<AvatarWardrobeEquippedSlot> = emptyList()
)
