/*
 * Carries an equip-item action naming a slot and an optional item id.
 */
package com.galtafen.app.data

data class AvatarEquipItemRequest(
    val action: String = "equip-item",
    val slot: String,
    val itemId: String? = null,
)
