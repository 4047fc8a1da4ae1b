/*
 * Returns a slot's id so it can serve as that slot's key.
 */
package com.galtafen.app.ui

internal data object AvatarStudioSlotKeySelector : Function1<AvatarStudioSlotMeta, Any?> {
    override fun invoke(slot: AvatarStudioSlotMeta): Any? {
        return slot.id
    }
}
