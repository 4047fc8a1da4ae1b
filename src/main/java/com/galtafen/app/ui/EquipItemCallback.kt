/*
 * Fixes one slot, so each item row key is forwarded together with that slot's id.
 */
package com.galtafen.app.ui

internal class EquipItemCallback(
    private val onEquipItem: (String, String) -> Unit,
    private val slotMeta: AvatarStudioSlotMeta
) : Function1<String, Unit> {
    override fun invoke(itemRowKey: String) {
        onEquipItem(slotMeta.id, itemRowKey)
    }
}
