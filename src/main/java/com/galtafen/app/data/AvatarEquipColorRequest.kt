/*
 * Carries an equip-color action naming a slot and an optional color item id.
 */
package com.galtafen.app.data

data class AvatarEquipColorRequest(
    val action: String = "equip-color",
    val slot: String,
    val colorItemId: String? = null,
)
