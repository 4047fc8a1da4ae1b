/*
 * Fixes one slot, so each color row key is reported together with that slot's id.
 */
package com.galtafen.app.ui

internal class EquipColorCallback(
    private val onEquipColor: (String, String) -> Unit,
    private val slotMeta: AvatarStudioSlotMeta
) : Function1<String, Unit> {
    override fun invoke(colorRowKey: String) {
        onEquipColor(slotMeta.id, colorRowKey)
    }
}
